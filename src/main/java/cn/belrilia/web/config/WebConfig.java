/*
 * Configures Spring MVC and the embedded Tomcat server for the web module from injected
 * properties. It puts a UTF-8 string converter and a JSON converter ahead of the default message
 * converters, maps static resource folders, and redirects the root path to the admin path. It
 * registers the request interceptors in a fixed order, and Spring runs their pre-handling in that
 * order, so the CSRF and multipart checks come before the logging and form-repeat interceptors. It
 * also publishes beans for path-extension content negotiation, Shiro annotation authorization, an
 * internal-resource view resolver, and a Tomcat customizer that chooses the document root and can
 * mark connectors as HTTPS. Every @Value placeholder without a default after the colon must be
 * present in configuration, or startup fails.
 */
package cn.belrilia.web.config;

import cn.belrilia.common.framework.mapper.CustomizeJsonMapper;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormInterceptor;
import cn.belrilia.common.interprecetor.CsrfInterceptor;
import cn.belrilia.common.interprecetor.MultipartRequestInterceptor;
import cn.belrilia.web.interprecetors.BigDataLogInterceptor;
import cn.belrilia.web.interprecetors.DefaultWebInterceptor;
import cn.belrilia.web.interprecetors.LogInterceptor;
import cn.belrilia.web.interprecetors.WorkAddInterceptor;
import cn.belrilia.web.loges.WebRequestLogInterceptor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.shiro.spring.security.interceptor.AuthorizationAttributeSourceAdvisor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.system.ApplicationHome;
import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.boot.web.server.WebServerFactoryCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.AntPathMatcher;
import org.springframework.web.accept.ContentNegotiationManagerFactoryBean;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.PathMatchConfigurer;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.ViewControllerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.view.InternalResourceViewResolver;

/**
 * ^_^ web配置
 */
@Configuration
@ComponentScan(basePackages = {"cn.belrilia.web", "cn.belrilia.common", "cn.belrilia.framework.encrypt"})
@EnableAspectJAutoProxy(proxyTargetClass = true)
public class WebConfig implements WebMvcConfigurer {

    /**
     * 服务端链接路径
     */
    @Value("${adminPath}")
    private String adminPath;

    /**
     * 大数据格式及下载相关拦截器 .
     */
    @Autowired
    private BigDataLogInterceptor bigDataLogInterceptor;


    // Applied to every path except the three staff-info endpoints excluded in addInterceptors.
    @Autowired
    private DefaultWebInterceptor defaultWebInterceptor;

    /**
     * 日志拦截器 .
     */
    @Autowired
    private LogInterceptor logInterceptor;

    /**
     * 新增单据节流拦截器(表单防重)
     **/
    @Autowired
    private WorkAddInterceptor workAddInterceptor;

    /**
     * 是否启用系统维护
     **/
    @Value("${maintain_enable}")
    private Boolean maintainEnable;
    /**
     * 系统维护开始时间
     **/
    @Value("${maintain_start}")
    private String maintainStart;
    /**
     * 系统维护结束时间
     **/
    @Value("${maintain_end}")
    private String maintainEnd;
    /**
     * 系统维护跳转到的URL
     **/
    @Value("${maintain_jumpurl}")
    private String maintainJumpUrl;

    /**
     * 视图前缀
     **/
    @Value("${spring.mvc.view.prefix}")
    private String viewPrefix;

    /**
     * 视图后缀
     **/
    @Value("${spring.mvc.view.suffix}")
    private String viewSuffix;
    /**
     * 视图解析器顺序
     **/
    @Value("${web.view.order}")
    private Integer viewOrder;


    /**
     * 是否启用清洗标签插件
     */
    @Value("${htmlClean.enabled:true}")
    private Boolean htmlCleanEnable;


    /**
     * 是否启用原生controller的请求拦截校验提供兼容
     */
    @Value("${csrf.enabled:true}")
    private Boolean csrfEnabled;

    /**
     * Csrf的来源,和上面配合使用
     */
    @Value("${csrf.allowedDomains:}")
    private String allowedDomains;

    /**
     * 是否启用本地form提交
     */
    @Value("${multipart.enabled:true}")
    private Boolean multipartEnabled;

    // Defaults to an empty string when the property is absent and is handed to the multipart
    // interceptor unparsed.
    @Value("${multipart.excludeUrls:}")
    private String multipartExcludeUrls;

    /**
     * 是否将http转换为https访问
     */
    @Value("${backHttps:false}")
    protected Boolean backHttps;

    // A folder name rather than a path; the Tomcat customizer resolves it against the jar's
    // directory or against src/main.
    private String webAppPath = "webapp";

    // Registered for every path, after the big-data log interceptor.
    @Autowired
    private WebRequestLogInterceptor webRequestLogInterceptor;

    // Spring calls this after building its default converters, so inserting at index 0 and 1 puts
    // these two ahead of the defaults, which stay later in the list.
    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        StringHttpMessageConverter stringConverter = new StringHttpMessageConverter();
        // Without this, StringHttpMessageConverter defaults to ISO-8859-1, and Chinese text in
        // String responses would be garbled.
        stringConverter.setDefaultCharset(StandardCharsets.UTF_8);
        // Placed first so that String bodies are claimed by this converter before any JSON
        // converter can write them as quoted JSON strings.
        converters.add(0, stringConverter);

        MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
        List<MediaType> mediaTypes = new ArrayList<>();
        // Restricted to application/json, so other media types fall through to the later default
        // converters.
        mediaTypes.add(MediaType.APPLICATION_JSON);
        converter.setSupportedMediaTypes(mediaTypes);
        // Compact output keeps responses small.
        converter.setPrettyPrint(false);
        //自定义的json转换
        CustomizeJsonMapper customizeJsonMapper = new CustomizeJsonMapper();
        // The htmlClean.enabled flag, which defaults to true, is passed in when the ObjectMapper
        // is built.
        converter.setObjectMapper(customizeJsonMapper.objectMapper(this.htmlCleanEnable));
        // Index 1 puts it right after the string converter and ahead of Spring's own Jackson
        // converter, so this mapper handles JSON first.
        converters.add(1, converter);
    }


    /**
     * 按路径后缀确定媒体类型
     **/
    @Bean
    public ContentNegotiationManagerFactoryBean contentNegotiationManager() {
        ContentNegotiationManagerFactoryBean bean = new ContentNegotiationManagerFactoryBean();
        Properties properties = new Properties();
        //可添加更多mediaType
        properties.put("json", "application/json");
        // Maps the extension json to application/json, so a request for /list.json negotiates
        // JSON.
        bean.setMediaTypes(properties);
        // With the Accept header ignored, only the path extension and the default strategy decide
        // the media type.
        bean.setIgnoreAcceptHeader(true);
        // Resolving by extension relies on the mapping set just above; other extensions need more
        // entries in the properties.
        bean.setFavorPathExtension(true);
        return bean;
    }


    /**
     * 静态资源映射
     */
    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // 31536000 seconds is 365 days of client caching. The locations are relative to the
        // servlet context root, which is the document root chosen in the Tomcat customizer.
        registry.addResourceHandler("/static/**").addResourceLocations("/static/").setCachePeriod(31536000);
        registry.addResourceHandler("/upload/**").addResourceLocations("/upload/").setCachePeriod(31536000);
        registry.addResourceHandler("/template/**").addResourceLocations("/template/").setCachePeriod(31536000);
        registry.addResourceHandler("/versionLog.txt").addResourceLocations("/versionLog.txt").setCachePeriod(31536000);
    }

    @Override
    public void addViewControllers(ViewControllerRegistry registry) {
        // With adminPath set to /admin, a request for / gets a redirect to /admin.
        registry.addViewController("/").setViewName("redirect:" + adminPath);
    }

    /**
     * 注册拦截器
     **/
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // 防止csrf打开的开关
        registry.addInterceptor(new CsrfInterceptor(csrfEnabled, allowedDomains))
                .addPathPatterns("/**")
                .excludePathPatterns("/**/login/**");

        // 表单文件处理
        registry.addInterceptor(new MultipartRequestInterceptor(this.multipartEnabled, this.multipartExcludeUrls))
                .addPathPatterns("/**");


        //滤出所有的jsonContent信息去添加到当前httpServletRequest
        registry.addInterceptor(defaultWebInterceptor)
                .addPathPatterns("/**")
                .excludePathPatterns(
                        "/base/staff/staffInfo/addStaffInfoPage",
                        "/base/staff/staffInfo/isExistIdCard",
                        "/base/staff/staffInfo/addStaffInfoSubmit"
                );

        // ^_^配置工作新增拦截
        registry.addInterceptor(workAddInterceptor)
                .addPathPatterns(
                        "/work/check/diseaser/add", // 新增职业健康档案
                        "/work/check/diseaser/report/add", // 新增职业健康档案重新测评
                        "/work/check/add", // 新增从业人员体检计划
                        "/work/shield/purchase/add", // 新增防护用品采购计划
                        "/work/shield/send/add", // 新增防护用品发放记录
                        "/work/hccheckplan/HcCheckPlan/getAddHcCheckPlanPage", // 新增员工健康检查计划
                        "/work/certificate/addCerComp", // 新增单位安全生产许可证
                        "/work/certificate/addCerStaff", // 新增人员安全生产许可证
                        "/work/certificate/addCerDevice", // 新增设备安全生产许可证
                        "/work/planyear/daily/addPlan", // 新增工作计划单
                        "/work/planyear/addEveryYearPlan", // 新增年度工作计划
                        "/work/accident/add", // 新增生产安全事故
                        "/work/eme/emeDrill/add", // 新增计划应急演练
                        "/wmbase/maint/proce/add", // 新增职业健康防护设施监测检测设备维护保养
                        "/wmbase/add", // 新增重大危险源辨识评估
                        "/device/maint/proce/add", // 新增特种设备维护保养
                        "/work/informmanager/InformManager/getNewAddContractInformPage", // 新增施工作业及外来单位安全告知书
                        "/work/reform/editUnfinished", // 新增隐患整改
                        "/work/harmFactorDeclare/addHarmFacDec", // 新增职业病危害申报
                        "/work/trainPlan/add", // 新增安全培训
                        "/work/trainSummarize/add", // 新增安全培训小结
                        "/work/evaluate/addevaluate", // 新增一般事故评估
                        "/work/pdmonitor/edit", // 新增职业健康防护设施监测计划
                        "/work/scene/normal/edit", // 新增日常监督检查
                        "/work/scene/normal/superInspection", // 新增日常安全管理检查
                        "/work/thirdtime/tsproject/addTsprojectPage"
                        // 新增第三方委托检测
                );

        //生成的日志信息保存到当前数据RequestCtxHelper 与json信息相同
        registry.addInterceptor(logInterceptor).addPathPatterns(
                //控制日志输出及监控
                this.adminPath + "/home/**",
                this.adminPath + "/base/**",
                this.adminPath + "/sys/**",
                this.adminPath + "/work/**",
                this.adminPath + "/file/**",
                this.adminPath + "/company/**",
                this.adminPath + "/complianceinfo/**"
        );

        // ^_^只要有下载,无论是base64还是文件流都会被拦截
        registry.addInterceptor(bigDataLogInterceptor).addPathPatterns("/**");
        //生成的日志信息保存到当前数据httpServletRequest 与json信息相同
        registry.addInterceptor(webRequestLogInterceptor).addPathPatterns(new String[]{"/**"});

        // ^_^增加表单防重配置
        registry.addInterceptor(new RepeatUrlFormInterceptor(
                maintainEnable, maintainStart, maintainEnd, maintainJumpUrl
        )).addPathPatterns(new String[]{"/**"});
    }


    /**
     * 控制器安全权限配置
     *
     * @param securityManager 安全管理器
     * @return AuthorizationAttributeSourceAdvisor
     */
    @Bean
    public AuthorizationAttributeSourceAdvisor controllerAuthorizationAttributeSourceAdvisor(org.apache.shiro.mgt.SecurityManager securityManager) {
        // The Spring auto-proxy creator enabled on this class picks up this advisor and proxies
        // controllers whose methods carry Shiro authorization annotations. With proxyTargetClass,
        // those proxies are class-based.
        AuthorizationAttributeSourceAdvisor autoProxyCreator = new AuthorizationAttributeSourceAdvisor();
        // The permission and role checks behind those annotations run against the injected
        // security manager.
        autoProxyCreator.setSecurityManager(securityManager);
        return autoProxyCreator;
    }

    /**
     * 配置视图解析器
     **/
    @Bean
    public InternalResourceViewResolver viewResolver() {
        InternalResourceViewResolver resolver = new InternalResourceViewResolver();
        resolver.setPrefix(viewPrefix);
        resolver.setSuffix(viewSuffix);
        // The order value sets this resolver's precedence among view resolvers, and lower values
        // are consulted first. An InternalResourceViewResolver resolves any view name, so
        // resolvers after it are not reached.
        resolver.setOrder(viewOrder);
        return resolver;
    }


    // Spring Boot applies this customizer to the Tomcat factory before the server starts, so the
    // document root is fixed at startup.
    @Bean
    public WebServerFactoryCustomizer<TomcatServletWebServerFactory> customizer() {
        return factory -> {
            // jar运行时以jar所在目录下的webapp为文档根目录
            boolean isJar = this.getClass().getResource("").getProtocol().equals("jar");
            // This local shadows the field of the same name, which is why the field is read
            // through WebConfig.this.
            String webAppPath;
            // The class resource URL has the jar protocol only when the class is loaded from
            // inside a jar; from an exploded classes directory it is a file URL.
            if (isJar) {
                // ApplicationHome resolves the directory of the outermost jar, even for nested jar
                // locations, e.g. /opt/app/app.jar gives /opt/app/webapp.
                String jarDir = new ApplicationHome(this.getClass()).getDir().getAbsolutePath();
                webAppPath = jarDir + File.separator + WebConfig.this.webAppPath;
            } else {
                // Relative to the process working directory, so when run outside a jar the process
                // must start from the module root for src/main/webapp to resolve.
                webAppPath = "src/main/" + WebConfig.this.webAppPath;
            }
            // The static resource locations such as /static/ and /upload/ are served from this
            // folder.
            factory.setDocumentRoot(new File(webAppPath));

            // This is false unless backHttps is configured as true.
            if (backHttps) {
                factory.addConnectorCustomizers(connector -> {
                    // Requests then report the https scheme and isSecure as true, so URLs and
                    // redirects built from the request use https even though the connector's own
                    // protocol does not change.
                    connector.setScheme("https");
                    connector.setSecure(true);
                });
            }

        };
    }


    @Override
    public void configurePathMatch(PathMatchConfigurer configurer) {
        configurer.setPathMatcher(new AntPathMatcher());
    }


}
