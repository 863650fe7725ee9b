// Stand-in for the common library's captcha configuration: the kaptcha Producer the login page uses.
package cn.belrilia.common.config;

import com.google.code.kaptcha.Producer;
import com.google.code.kaptcha.impl.DefaultKaptcha;
import com.google.code.kaptcha.util.Config;
import java.util.Properties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/** 图形验证码配置 */
@Configuration
public class KaptchaConfig {

    @Bean
    public Producer captchaProducer() {
        Properties props = new Properties();
        props.put("kaptcha.border", "no");
        props.put("kaptcha.textproducer.char.length", "4");
        props.put("kaptcha.textproducer.char.string", "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
        props.put("kaptcha.image.width", "120");
        props.put("kaptcha.image.height", "40");
        DefaultKaptcha kaptcha = new DefaultKaptcha();
        kaptcha.setConfig(new Config(props));
        return kaptcha;
    }
}
