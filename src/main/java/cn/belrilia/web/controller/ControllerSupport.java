/*
 * Abstract base that web controllers extend to get the request-scoped session proxy, the Redis
 * client, the object-storage bean, a remote file-record service and deployment flags, which are
 * read from configuration as plain strings. Subclasses use it to resolve the template and temp
 * directories, to vet a caller-supplied URL before fetching it on the server, to upload a local
 * file and register it for the logged-in staff member and company, and to bind date request
 * parameters. The upload path and the template path depend on a live request, through the login
 * context and the session respectively.
 */
package cn.belrilia.web.controller;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.UUID;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * 控制器基类：公共配置、会话、Redis 与文件存储
 */
public abstract class ControllerSupport {

    /**
     * Built from getClass() on each instance, so log lines carry the concrete subclass name rather
     * than this base class.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 当前请求的会话（代理）
     */
    @Autowired
    protected HttpSession session;

    @Autowired
    protected RedissonClient redissonClient;

    @Autowired
    protected OssClientBean ossClientBean;

    @DubboReference(timeout = 5000000)
    private ISysFileProvideService sysFileProvideService;

    /**
     * 服务端链接路径
     */
    @Value("${adminPath}")
    protected String adminPath;

    /**
     * 是否实施版（"true"/"false"）
     */
    @Value("${isActualize}")
    protected String isActualize;

    /**
     * 是否共享体系
     */
    @Value("${isSharingSystem}")
    protected String isSharingSystem;

    /**
     * 是否浙江项目
     */
    @Value("${isZjProj:false}")
    protected String isZjProj;

    /**
     * 是否华东实施
     */
    @Value("${isHuadong:false}")
    protected String isHuaDong;

    /**
     * 是否长兴实施
     */
    @Value("${isChangXing:false}")
    protected String isChangXing;

    /**
     * 服务端按调用方给的地址取文件时，仍可取的本机或内网主机（逗号分隔；空：一律不取）
     */
    @Value("${fetchAllowedHosts:}")
    protected String[] fetchAllowedHosts;

    /**
     * 服务端按调用方给的地址取文件前的检查：只取 http/https，不取本机、局域网与链路本地地址（fetchAllowedHosts 中的主机除外）
     */
    protected void checkFetchUrl(String url) throws IOException {
        // Parsing and the protocol check come before any DNS lookup, so text that cannot be parsed
        // throws MalformedURLException and a file: or ftp: URL is rejected without resolving
        // anything.
        URL u = new URL(url);
        if (!"http".equalsIgnoreCase(u.getProtocol()) && !"https".equalsIgnoreCase(u.getProtocol())) {
            throw new IllegalArgumentException("Unsupported URL protocol: " + u.getProtocol());
        }
        // fc00::/7：IPv6 唯一本地地址
        if (!Arrays.asList(fetchAllowedHosts).contains(u.getHost()) && Arrays.stream(InetAddress.getAllByName(u.getHost())).anyMatch(a -> a.isLoopbackAddress()
                || a.isSiteLocalAddress() || a.isLinkLocalAddress() || a.isAnyLocalAddress() || (a.getAddress()[0] & 0xfe) == 0xfc)) {
            // Reached when the host string is not an exact, case-sensitive match in
            // fetchAllowedHosts and at least one resolved address is loopback, site-local,
            // link-local, wildcard or has a first byte of 0xfc or 0xfd. For example, a host that
            // resolves to a site-local IPv4 address lands here. A name that cannot be resolved
            // throws UnknownHostException before this line.
            throw new IllegalArgumentException("Unsupported URL host: " + u.getHost());
        }
    }

    /**
     * 是否实施版
     */
    protected boolean isActualize() {
        // Only the exact lowercase text "true" counts, so null, "TRUE" or "yes" all give false.
        return "true".equals(isActualize);
    }

    /**
     * 模板目录（文档根目录下 template/，以分隔符结尾）
     */
    protected String getTemplateFilePath() {
        // Resolved through the servlet context of the injected session, so this needs a request
        // that has a session.
        return session.getServletContext().getRealPath("/template") + File.separator;
    }

    /**
     * 临时文件目录（以分隔符结尾）
     */
    protected String getTempFilePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "belrilia-web");
        // Creates the subdirectory on each call if it is missing. The result of mkdirs is ignored,
        // so a directory that already exists is not an error.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 把本地文件存入文件存储并登记为登录企业的文件记录
     *
     * @param file     本地文件
     * @param ossPath  存储目录
     * @param fileName 文件名
     * @param ext      扩展名
     */
    protected SysFileModel uploadOss(File file, String ossPath, String fileName, String ext) throws IOException {
        // The object key is a random UUID followed by "." and ext, for example a UUID plus
        // ".xlsx", so two uploads with the same fileName get different keys. The path returned by
        // storage is what the record saves as destPath.
        String destPath = ossClientBean.OSSPutObject(UUID.randomUUID() + "." + ext, file, ossPath, fileName, null);
        SysFileModel sysFile = new SysFileModel();
        sysFile.setFileName(fileName);
        sysFile.setFileExt(ext);
        sysFile.setDestPath(destPath);
        // The record is created remotely under the current login's staff ID and company ID, so
        // this must run inside a logged-in request.
        return sysFileProvideService.addSysFile(sysFile, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
    }

    /** 请求参数中的日期文本（yyyy-MM-dd、yyyy-MM-dd HH:mm:ss 等）转为 Date，空文本为 null */
    @org.springframework.web.bind.annotation.InitBinder
    protected void initDateBinder(org.springframework.web.bind.WebDataBinder binder) {
        binder.registerCustomEditor(java.util.Date.class, new java.beans.PropertyEditorSupport() {
            @Override
            public void setAsText(String text) {
                // Text shaped like yyyy-MM is padded with "-01" so it parses as the first day of
                // that month. Any other text, null included, is passed to DateUtils.parseDate
                // unchanged.
                setValue(cn.belrilia.common.util.DateUtils.parseDate(text != null && text.matches("\\d{4}-\\d{2}") ? text + "-01" : text));
            }
        });
    }
}
