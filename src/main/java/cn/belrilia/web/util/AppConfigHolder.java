/*
 * Gives static code access to Spring's Environment. Spring builds this component, the constructor
 * stores the Environment in a static field, and the static getters read properties from it,
 * including the two multi-account login settings.
 */
package cn.belrilia.web.util;

import cn.belrilia.common.util.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class AppConfigHolder {

    private static Environment environment;

    /**
     * The static getters depend on this assignment, so they must not run before Spring has created
     * this bean.
     */
    public AppConfigHolder(Environment env) {
        environment = env;
    }

    public static String getConfig(String key) {
        return environment.getProperty(key);
    }

    public static int getIntConfig(String key, int defaultValue) {
        return environment.getProperty(key, Integer.class, defaultValue);
    }

    public static boolean enableMultiAccountLogin(){
        String property = environment.getProperty("user.multiAccountLogin");
        // Only true or on, in any letter case, turns the feature on; a missing property gives
        // false.
        return "true".equalsIgnoreCase(property) || "on".equalsIgnoreCase(property);
    }

    public static List<String> getMultiAccountLoginAccount(){
        String str = environment.getProperty("user.multiAccountLoginAccount");
        // A blank or missing value gives null, not an empty list. Otherwise the whole value is
        // lowercased and split on commas without trimming, so A, b, yields a and " b", with the
        // trailing empty piece dropped by split.
        return StringUtils.isNotBlank(str) ? Arrays.stream(str.toLowerCase().split(",")).collect(Collectors.toList()) : null;
    }
}
