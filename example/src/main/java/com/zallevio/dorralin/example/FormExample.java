/*
 * Builds the form of the customer model and prints it. The configuration file is loaded from the
 * classpath, and its directory also holds customer.xml. The inspected properties are then turned
 * into tags under a context with the "web" profile and the "sales" role. The header, each tag that
 * is not excluded, and the footer are added to a UIFragment, which prints them in that order.
 */
package com.zallevio.dorralin.example;

import com.zallevio.dorralin.composition.UIFragment;
import com.zallevio.dorralin.configuration.Configuration;
import com.zallevio.dorralin.configuration.Context;
import com.zallevio.dorralin.configuration.DirectoryConfiguration;
import com.zallevio.dorralin.configuration.holders.FileConfigurationHolder;
import com.zallevio.dorralin.metamodel.MetaProperty;
import com.zallevio.dorralin.plugins.xml.XmlInspector;
import com.zallevio.dorralin.util.StringErase;

import java.io.File;
import java.util.Collections;

/**
 * Prints the form of the customer model for a user of the "web" profile with the "sales" role.
 */
public class FormExample {

    public static void main(String[] args) throws Exception {
        // Going through a File needs the resource to sit in a directory on disk; a URI inside a
        // jar makes the File constructor throw.
        File configFile = new File(FormExample.class.getResource("/form/config.xml").toURI());
        File directory = configFile.getParentFile();
        Configuration configuration = new FileConfigurationHolder(
                new DirectoryConfiguration("example", directory), configFile, true).getConfiguration();
        Context context = new Context(configuration, Collections.singletonList("web"),
                Collections.singletonList("sales"));

        UIFragment form = new UIFragment();
        // The header can be added before the items because the fragment places each section by its
        // own kind.
        form.addHeader(configuration.getHeaderTag());
        for (MetaProperty property : new XmlInspector(new File(directory, "customer.xml")).inspect(context)) {
            // Excluded properties are skipped here, so they get no tag at all.
            if (!property.isExcluded()) {
                // Unresolved variables are erased from each tag before it is added.
                form.addItem(StringErase.eraseEmptyVariablesOptimized(configuration.getTag(property, context)));
            }
        }
        form.addFooter(configuration.getFooterTag());
        System.out.println(form.getCompleteForm());
    }
}
