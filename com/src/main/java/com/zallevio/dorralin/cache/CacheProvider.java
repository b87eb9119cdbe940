package com.zallevio.dorralin.cache;

/**
 * Definition Interface for Creating Cache Separated in Regions
 * 
 */
public interface CacheProvider {
	/**
	 * Get value of Cache with a Key
	 * @param key key to search
	 * @return a {@link String} object
	 */
    String get(String key);
    /**
     * Get value of the Cache with a Key in a put Region
     * @param key key to search
     * @param region region to search
     * @return a {@link String} object
     */
    String get(String key, String region);
    /**
     * Get default region of Cache
     * @return a {@link String} object
     */
    String getDefaultRegion();
    /**
     * Set default region of Cache
     * @param region value of region
     */
    void setDefaultRegion(String region);
    /**
     * put key and value to put in the Cache
     * @param key value to key
     * @param value value to put
     */
    void put(String key, String value);
    /**
     * put key and value to put in the Cache
     * @param key value of the key
     * @param value value of the value
     * @param region region to put
     */
    void put(String key, String value, String region);
}
