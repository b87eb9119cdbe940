/*
 * Tests the whole form flow with the configuration, model and templates in the form test
 * resources. It covers loading, inspection, exclusion, ordering, guards, tag rendering and
 * reloading. It also checks the error paths for missing or malformed configuration files and for
 * missing templates.
 */
package com.zallevio.dorralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zallevio.dorralin.annotation.registration.AnnotationContainer;
import com.zallevio.dorralin.composition.UIFragment;
import com.zallevio.dorralin.configuration.Configuration;
import com.zallevio.dorralin.configuration.Context;
import com.zallevio.dorralin.configuration.DirectoryConfiguration;
import com.zallevio.dorralin.configuration.Settings;
import com.zallevio.dorralin.configuration.holders.FileConfigurationHolder;
import com.zallevio.dorralin.evaluation.Evaluator;
import com.zallevio.dorralin.exceptions.ConfigurationFileNotFoundException;
import com.zallevio.dorralin.exceptions.ConfigurationNotSetException;
import com.zallevio.dorralin.exceptions.ConfigurationParsingException;
import com.zallevio.dorralin.exceptions.TemplateFileNotFoundException;
import com.zallevio.dorralin.metamodel.MetaProperty;
import com.zallevio.dorralin.plugins.xml.XmlInspector;
import com.zallevio.dorralin.util.StringErase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FormTest {

    /** Answers true for the token "open". */
    public static class TokenEvaluator implements Evaluator {
        @Override
        public boolean evaluate(String expression) {
            return "open".equals(expression);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File dir;

    @Before
    public void setUp() throws Exception {
        // Both calls clear static state, so descriptors and rules from one test do not reach the
        // next.
        Configuration.reset();
        AnnotationContainer.restart();
        // The directory holding config.xml also holds model.xml and the templates.
        dir = new File(getClass().getResource("/form/config.xml").toURI()).getParentFile();
    }

    private Configuration load(File configFile) throws Exception {
        // checkModification is false, so this holder loads the file once and never reloads.
        return new FileConfigurationHolder(new DirectoryConfiguration("test", dir), configFile, false).getConfiguration();
    }

    private static Context context(Configuration configuration, String... userRoles) {
        // Every context has the profile editor; only the user roles vary.
        return new Context(configuration, Collections.singletonList("editor"), Arrays.asList(userRoles));
    }

    @Test
    public void buildsFormFromConfigurationModelAndTemplates() throws Exception {
        Configuration configuration = load(new File(dir, "config.xml"));
        Context context = context(configuration, "admin");
        List<MetaProperty> properties = new XmlInspector(new File(dir, "model.xml")).inspect(context);

        UIFragment form = new UIFragment();
        form.addHeader(configuration.getHeaderTag());
        StringBuilder names = new StringBuilder();
        for (MetaProperty property : properties) {
            // A trailing dash marks an excluded property.
            names.append(property.getName()).append(property.isExcluded() ? "- " : " ");
            if (!property.isExcluded()) {
                form.addItem(StringErase.eraseEmptyVariablesOptimized(configuration.getTag(property, context)));
            }
        }
        form.addFooter(configuration.getFooterTag());

        // bonus, code and bio are excluded, while the other five properties each render one item
        // below.
        assertEquals("email notes age salary bonus- title code- bio- ", names.toString());
        // age, the third property, takes its order 2.0 from an annotation; properties without one
        // keep 0.
        assertEquals(2.0, properties.get(2).getOrder(), 0);
        assertEquals("<form><input type=\"email\" /><textarea ></textarea><input type=\"number\" />"
                + "<input type=\"number\" /><input type=\"text\" /></form>", form.getCompleteForm().toString());
    }

    @Test
    public void ignoreRulesStayWithTheirConfiguration() throws Exception {
        // This configuration exists before the load, yet it must see none of the loaded ignore
        // fields.
        Configuration other = new DirectoryConfiguration("other", dir);
        load(new File(dir, "config.xml"));
        assertTrue(other.getIgnoreFields().isEmpty());
        // A configuration made after the load sees the one ignoring annotation. So, unlike ignore
        // fields, ignoring annotations are not held per instance.
        assertEquals(1, new DirectoryConfiguration("later", dir).getIgnoringAnnotations().size());
    }

    @Test
    public void guardAppliesOnlyToContextsWithItsRoles() throws Exception {
        Configuration configuration = load(new File(dir, "config.xml"));
        List<MetaProperty> properties = new XmlInspector(new File(dir, "model.xml")).inspect(context(configuration));
        MetaProperty title = properties.get(5);
        // The admin context does not match the guard for title's type, so the default tag path is
        // used.
        assertEquals("text.html", configuration.getTagPath(title, context(configuration, "admin")));
        // The auditor context matches that guard and gets the guard's tag path.
        assertEquals("password.html", configuration.getTagPath(title, context(configuration, "auditor")));
    }

    @Test
    public void reloadsWhenTheFileChanges() throws Exception {
        File file = folder.newFile("config.xml");
        String xml = new String(Files.readAllBytes(new File(dir, "config.xml").toPath()), StandardCharsets.UTF_8);
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        // checkModification is true, so every getConfiguration call compares the file's
        // modification time.
        FileConfigurationHolder holder = new FileConfigurationHolder(new DirectoryConfiguration("test", dir), file, true);
        Configuration configuration = holder.getConfiguration();
        MetaProperty age = new XmlInspector(new File(dir, "model.xml")).inspect(context(configuration)).get(2);
        assertEquals("number.html", configuration.getTagPath(age, context(configuration)));

        Files.write(file.toPath(), xml.replace("number.html", "range.html").getBytes(StandardCharsets.UTF_8));
        // Pushing the time two seconds ahead makes the change visible even where the file system
        // stores times coarsely.
        file.setLastModified(file.lastModified() + 2000);
        // The reload refills the configuration object that the holder keeps, so the new tag path
        // is served.
        assertEquals("range.html", holder.getConfiguration().getTagPath(age, context(configuration)));
    }

    @Test
    public void missingAndMalformedConfigurationFiles() throws Exception {
        try {
            // A missing file fails when it is opened, before any parsing.
            load(new File(dir, "missing.xml"));
            fail();
        } catch (ConfigurationFileNotFoundException expected) {
            // no file
        }
        try {
            // An HTML template is not well-formed XML, so parsing fails.
            load(new File(dir, "header.html"));
            fail();
        } catch (ConfigurationParsingException expected) {
            // not XML
        }
    }

    @Test
    public void templateErrors() throws Exception {
        Configuration configuration = new DirectoryConfiguration("test", dir);
        // An empty gallery directory counts as not set.
        configuration.setSettings(new Settings(null, "header.html", "footer.html", ""));
        try {
            configuration.getTag("text.html");
            fail();
        } catch (ConfigurationNotSetException expected) {
            // no gallery directory
        }
        configuration.setSettings(new Settings(null, "header.html", "footer.html", "gallery"));
        try {
            // The gallery is set but the file is absent, so the read fails.
            configuration.getTag("missing.html");
            fail();
        } catch (TemplateFileNotFoundException expected) {
            // no template
        }
    }
}
