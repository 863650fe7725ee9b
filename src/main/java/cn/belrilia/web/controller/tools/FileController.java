/*
 * Serves HTTP endpoints for stored attachments. It uploads files to object storage and records
 * their metadata through the remote file service, and it looks records up by id, hash or URL. It
 * streams files back from a local storage directory or an external URL, and it builds preview
 * links. Uploads are deduplicated by an MD5 of the content before anything is stored. When
 * isActualize() is true, links point at this server's own downloadLocal endpoint instead of the
 * stored OSS URL. Downloads either redirect to object storage, forward to downloadLocal, or copy a
 * file into the response in 2048-byte chunks.
 */
package cn.belrilia.web.controller.tools;

import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.digest.MD5;
import cn.hutool.http.HttpUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.file.FileUploadSimple;
import cn.belrilia.common.framework.file.UploadFileParameter;
import cn.belrilia.common.framework.file.UploadFilePathEnum;
import cn.belrilia.common.framework.file.UploadState;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.NoSpecalCrypUtil;
import cn.belrilia.common.util.ServletsUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.AppConfigHolder;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson.JSONObject;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.commons.io.FilenameUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.info.MultimediaInfo;

/**
 * 文件上传Controller
 */
@Controller
@RequestMapping(value = "${adminPath}/file")
public class FileController extends ControllerSupport {

    /**
     * Remote file service used for every record lookup and insert; Dubbo timeouts are in
     * milliseconds, so 5000000 allows about 83 minutes per call.
     */
    @DubboReference(timeout = 5000000)
    ISysFileProvideService fileService;
    /**
     * Storage client; its isAsynch flag chooses between the object-storage branches and the
     * local-directory branches in the upload and download methods.
     */
    @Autowired
    OssClientBean ossClientBean;

    /**
     * Base address of an external preview service; it defaults to empty, and then onlineView
     * redirects straight to the file URL without a token.
     */
    @Value("${previewServUrl:}")
    private String previewServUrl;
    /**
     * Key handed to NoSpecalCrypUtil.encrypt when onlineView builds the preview token.
     */
    @Value("${health_online_training_aes_key}")
    private String aesKey;

    @ResponseBody
    @RequestMapping(value = "{fileId}", method = RequestMethod.GET)
    public String getSysFileById(@PathVariable("fileId") Long id, HttpServletRequest req) {
        if (id == null)
            return "";

        if (isActualize()) {

            String baseURL = req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort() + req.getContextPath();
            SysFileModel belriLiaFileById = fileService.getBelriLiaFileById(id);
            if (belriLiaFileById != null) {
                belriLiaFileById.setOssUrl(baseURL + "/file/downloadLocal/" + id);
                return JsonMapper.toJsonString(belriLiaFileById);
            }

        }

        // Reached when isActualize() is false or the first lookup returned null; the result of
        // getFileById is serialized as is.
        return JsonMapper.toJsonString(fileService.getFileById(id));

    }

    /**
     * Only the ossUrl request parameter is bound (the fileId path segment is ignored), and the
     * storage client resolves it to an access URL.
     */
    @Deprecated
    @ResponseBody
    @RequestMapping(value = "{fileId}/getOssUrl", method = RequestMethod.GET)
    public String getSysFileById(String ossUrl) {
        return ossClientBean.getUrl(ossUrl);
    }

    /**
     * @param request
     * @param fileData 图片和附件上传
     * @param allowedTypes
     * @return
     * @title 上传文件
     */
    @Log(title = "上传附件", type = 26)
    @ResponseBody
    @RequestMapping(value = "upload", method = RequestMethod.POST)
    public ResponseData<SysFileModel> ajax_uploadV2(HttpServletRequest request, @RequestPart("file") MultipartFile fileData, @RequestParam(value = "allowedTypes", required = false) String allowedTypes) throws IOException {
        // Steps run in a fixed order: extension check, content hash, dedupe lookup, upload to
        // storage, then record insert. Each early return leaves storage and the database
        // untouched.
        ResponseData<SysFileModel> data = new ResponseData<>(ResponseStateEnum.success);
        String fileExtension = FileUtil.getSuffix(fileData.getOriginalFilename());

        //首先判断文件后缀
        ResponseData<String> checkResult = cn.belrilia.common.framework.file.FileUtil.isAllowedFile(fileData, allowedTypes);
        // A rejected type returns fail with the checker's message, before the file bytes are read.
        if (checkResult.getState().notEquals(ResponseStateEnum.success)) {
            return ResponseData.fail(checkResult.getContent());
        }

        // The whole upload is read into memory to compute the MD5 hex digest. The lookup passes
        // only the hash, so a match is returned as the result and nothing new is stored or
        // recorded.
        String filehash = String.valueOf(MD5.create().digestHex(fileData.getBytes()));
        SysFileModel existSysFile = fileService.getFileByHash(filehash);
        if (existSysFile != null) {
            data.setResult(existSysFile);
            data.setContent("上传文件 成功(hash值存在)！");
            return data;
        }
        //得到所传到的cid
        Long loginStaffCompanyId = UserUtils.getLoginStaffCompanyId();
        Long cid = loginStaffCompanyId == null ? 1L : loginStaffCompanyId;
        //生成OSS Url
        String ossFileName = FileUploadSimple.getNumberName(fileExtension);
        // The directory is FILE_PATH + resource code + cid + common path + date path, joined and
        // terminated by File.separator. For example, cid 5 gives FILE_PATH + code + "/5/" + path +
        // "/" + datePath + "/" on Unix.
        String uploadDir = UploadFileParameter.FILE_PATH + FileResourceEnum.companyHealth_07.getCode() + File.separator + cid + File.separator + UploadFilePathEnum.Common.getPath() + File.separator + FileUploadSimple.getDataPath() + File.separator;
        // Backslashes are turned into slashes so the stored ossUrl uses "/" even when
        // File.separator is "\".
        String ossUrl = (uploadDir + ossFileName).replace("\\", "/");
        String uploadedFilePath = ossClientBean.OSSPutObject(ossFileName, fileData.getInputStream(), uploadDir, fileData.getContentType(), fileData.getSize());
        // A blank return from OSSPutObject counts as a failed upload; no record is written.
        if (StringUtils.isBlank(uploadedFilePath)) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("文件上传到OSS失败！");
            return data;
        }
        SysFileModel file = new SysFileModel();
        file.setResource(FileResourceEnum.companyHealth_07.getValue());
        file.setFileName(fileData.getOriginalFilename());
        file.setFileSize(String.valueOf(fileData.getSize()));
        file.setFileExt(fileExtension);
        file.setFileHash(filehash);
        file.setCreatorIp(StringUtils.getRemoteAddr(request));
        file.setOssUrl(ossUrl);
        file.setCid(UserUtils.getLoginStaffCompanyId());
        logger.debug("上传文件：{}", file.getFileName());
        // addSysFile returns the saved record, which replaces the local object so the response
        // carries what the service stored.
        file = fileService.addSysFile(file, UserUtils.getLoginStaffId());
        data.setResult(file);
        data.setContent("文件上传成功！");
        return data;
    }


    /**
     * Same upload flow under another mapping; it delegates unchanged to ajax_uploadV2.
     */
    @Log(title = "上传附件", type = 26)
    @ResponseBody
    @RequestMapping(value = "layuiUpload", method = RequestMethod.POST)
    public ResponseData<SysFileModel> layuiUpload(HttpServletRequest req, @RequestPart("file") MultipartFile file, @RequestParam(value = "allowedTypes", required = false) String allowedTypes) throws Exception {
        return ajax_uploadV2(req, file, allowedTypes);
    }

    @ResponseBody
    @RequestMapping(value = "appealUpload", method = RequestMethod.POST)
    public ResponseData<SysFileModel> appealUpload(HttpServletRequest req, @RequestPart("file") MultipartFile file, @RequestParam(value = "allowedTypes", required = false) String allowedTypes) throws Exception {
        return ajax_uploadV2(req, file, allowedTypes);
    }

    /**
     * @param type     上传路径类型
     * @param filehash
     * @param req      图片和附件上传
     * @return
     * @title 上传文件
     */
    @Deprecated
    @Log(title = "上传附件", type = 26)
    @ResponseBody
    @RequestMapping(value = "upload/old", method = RequestMethod.POST)
    public ResponseData<SysFileModel> ajax_upload(Integer type, String filehash, HttpServletRequest req) throws Exception {
        // Older flow in which UploadFileParameter reads the multipart request itself. The hash
        // comes from the client rather than being computed here.
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        UploadFilePathEnum pathEnum = UploadFilePathEnum.getCode(type);
        // The upload directory is "cid/path", e.g. company 5 with path "common" gives "5/common".
        String uploadDir = cid + "/" + pathEnum.getPath();

        UploadFileParameter up = new UploadFileParameter();
        up.setType(type);
        up.setRequest(req);
        up.setFileDescription(pathEnum.getDesc());
        up.setUploadDir(uploadDir);
        ResponseData<SysFileModel> data = new ResponseData<>();

        try {
            UploadState state = up.getUploadState();
            // Any state other than UPLOAD_SUCCSSS returns its state text as a failure, before
            // anything goes to storage.
            if (state != UploadState.UPLOAD_SUCCSSS) {
                data.setState(ResponseStateEnum.fail);
                data.setContent(state.getState());
                return data;
            }

            String ossfile = null;
            // With asynchronous storage the file is pushed together with the client-supplied hash.
            // Otherwise the locally saved path is turned into a path relative to the configured
            // ossdir.
            if (ossClientBean != null && ossClientBean.isAsynch()) {
                String fullname = (StringUtils.isEmpty(FilenameUtils.getExtension(up.getOriginalFilename()))) ? up.getOriginalFilename() : up.getOriginalFilename();
                ossfile = ossClientBean.OSSPutObject(up.getFileName(), up.getFile(), uploadDir, fullname, filehash);
            } else {
                String pathFileName = (up.getRealPath() + up.getFileName());
                // Local branch example: realPath "/data/oss/5/common/" plus "x.pdf" with ossdir
                // "/data/oss" becomes "/5/common/x.pdf", then "5/common/x.pdf" once the leading
                // slash is dropped. replaceAll treats the configured directory as a regular
                // expression.
                pathFileName = pathFileName.replaceAll("\\\\", "/");
                String configDataDir = AppConfigHolder.getConfig("ossclient.ossdir");
                ossfile = pathFileName.replaceAll(configDataDir, "");
                if (StringUtils.isNotBlank(ossfile) && ossfile.startsWith("/")) {
                    ossfile = ossfile.substring(1);
                }
            }

            SysFileModel file = new SysFileModel();
            file.setFileName(up.getOriginalFilename());
            file.setFileSize("" + up.getFilesize());
            file.setFileExt(up.getFileExt());
            file.setFileHash(filehash);
            file.setCreatorIp(StringUtils.getRemoteAddr(req));
            file.setOssUrl(ossfile);
            file.setDescription(pathEnum.getDesc());
            file.setResource(FileResourceEnum.companyHealth_07.getValue());

            // If no storage path was produced, a URL derived from the real path relative to
            // FILE_PATH is stored instead.
            if (StringUtils.isEmpty(ossfile))
                file.setOssUrl(StringUtils.local2url(up.getRealPath(), UploadFileParameter.FILE_PATH));
            // This insert passes the company id explicitly, unlike the two-argument call in
            // ajax_uploadV2.
            file = fileService.addSysFile(file, loginStaffId, cid);
            // fullPath is only filled in when isActualize() is true, and then points at this
            // server's downloadLocal link for the new id.
            if (isActualize()) {
                String baseURL = req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort() + req.getContextPath();
                file.setFullPath(baseURL + "/file/downloadLocal/" + file.getId());
            }
            data.setResult(file);
            data.setContent(up.getUploadState().getState());
            data.setState(ResponseStateEnum.success);

        } catch (Exception e) {
            // Any failure, including the storage or service calls, is reduced to one generic fail
            // message after the stack trace is printed.
            e.printStackTrace();
            data.setState(ResponseStateEnum.fail);
            data.setContent("文件上传出错！");
        }
        return data;
    }


    /**
    * 验证文件是否存在
    * @param filehash
    * @param req
    * @return
    * @throws Exception
    */
    @ResponseBody
    @RequestMapping(value = "check/{filehash}", method = RequestMethod.POST)
    public ResponseData<SysFileModel> ajax_check_filemd5(@PathVariable("filehash") String filehash, HttpServletRequest req) throws Exception {
        logger.info("【系统附件】->【验证{}】", filehash);
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // The lookup is scoped to the caller's company and the client-computed hash.
        SysFileModel record = fileService.getFileByCid(cid, filehash);
        ResponseData<SysFileModel> data = new ResponseData<SysFileModel>();
        if (record != null) {
            String filename = req.getParameter("filename");
            // When the stored name differs from the requested filename, the record is cloned.
            // Clearing the id makes addSysFile insert a new row pointing at the same stored object
            // under the new name.
            if (!record.getFileName().equals(filename)) {
                if (StringUtils.isNotBlank(filename) && filename.indexOf(".") > -1) {
                    String fileNameNoEx = FilenameUtils.getBaseName(filename);
                    // The extension is what remains after removing the base name and its dot, e.g.
                    // "report.v2.pdf" has base "report.v2" and gives "pdf".
                    String ex = filename.replace((fileNameNoEx + "."), "");
                    record.setFileExt(ex);
                }
                record.setId(null);
                record.setFileName(filename);
                record.setCreatorIp(StringUtils.getRemoteAddr(req));
                record = fileService.addSysFile(record, loginStaffId, cid);
            }
            data.setResult(record);
            data.setState(ResponseStateEnum.success);
        } else
            data.setState(ResponseStateEnum.warning);

        return data;
    }


    /**
     * @param fileid   文件id
     * @param request
     * @param response
     * @return
     * @throws IOException
     * @title 文件下载
     */
    @Log(title = "下载附件", type = 25)
    @RequestMapping("download/{fileid}")
    public String fileDownload(@PathVariable Long fileid, HttpServletRequest request, HttpServletResponse response) throws IOException {
        logger.info("【系统附件】  fileid={}", fileid);
        //判断oss是否开启
        if (ossClientBean != null && ossClientBean.isAsynch()) {
            SysFileModel f = SysFileUtil.getFileById(fileid);
            if (f == null)
                return "file_404";
            String url = ossClientBean.getUrl(f.getOssUrl());
            response.setHeader("Referer", "oss-bucket.example");
            response.sendRedirect(url);
            return null;
        }
        // Otherwise the same request is forwarded internally to downloadLocal under the client's
        // admin path, so logging and headers happen there.
        String forwardUrl = "forward:/" + ossClientBean.getAdminPath() + "/file/downloadLocal/" + fileid;
        return forwardUrl;
    }

    @ResponseBody
    @RequestMapping(value = "getVideoTime", method = RequestMethod.POST)
    public String getVideoTime(Long fileId) throws IOException {
        // Returns the duration in whole seconds as text. It returns "0" when the record is
        // missing, when no temp copy is fetched, or when the media info cannot be read.
        SysFileModel record = fileService.getFileById(fileId);
        if (record == null)
            return "0";
        File file = ossClientBean.downloadTempFileFromOss(record.getDestPath(), record.getFileExt());

        if (file != null) {
            try {
                MultimediaObject video = new MultimediaObject(file);
                MultimediaInfo m = video.getInfo();

                //毫秒数 /1000 = 秒数，四舍五入取整
                return "" + new BigDecimal(m.getDuration() / 1000.0F).setScale(0, 4);
            } catch (Exception e) {
                return "0";
            } finally {
                // The temporary copy is deleted on every path once a file was obtained, including
                // after a parse failure.
                file.delete();
            }
        }

        return "0";
    }

    /**
     * 本地下载
     *
     * @param fileid
     * @param request
     * @param response
     * @throws IOException
     */
    @Log(title = "下载本地附件", type = 25)
    @RequestMapping("downloadLocal/{fileid}")
    public void downloadLocal(@PathVariable Long fileid, HttpServletRequest request, HttpServletResponse response) throws IOException {
        SysFileModel f = SysFileUtil.getFileById(fileid);
        if (f == null)
            throw new HealthException("找不到对应的文件");
        // The configured ossdir wins; when it is blank, the web application root is used, which
        // already ends with a separator.
        String realPath = AppConfigHolder.getConfig("ossclient.ossdir");
        if (StringUtils.isBlank(realPath)) {
            realPath = request.getSession().getServletContext().getRealPath("/");
        } else
            realPath += File.separator;
        OutputStream os = null;
        InputStream inputStream = null;
        try {
            logger.debug(realPath + f.getOssUrl());
            // The file is read from realPath plus destPath, while the debug line above logs
            // ossUrl.
            inputStream = new FileInputStream(realPath + f.getDestPath());
            os = response.getOutputStream();
            // Download headers are set only after the file has opened, so a missing file leaves
            // them unset for the error text.
            ServletsUtil.setFileDownloadHeader(response, f.getFileName(), request);
            byte[] b = new byte[2048];
            int length;
            // read returns -1 at end of stream, which ends the loop; the buffer is never empty, so
            // 0 is not returned here.
            while ((length = inputStream.read(b)) > 0) {
                os.write(b, 0, length);
            }

        } catch (FileNotFoundException fe) {
            // The file could not be opened, so the output stream was never assigned. The message
            // is written to a fresh stream and the finally block has nothing to close.
            logger.error("系统找不到对应的文件:{}", realPath + f.getDestPath());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("text/json; charset=UTF-8");
            ServletOutputStream output = response.getOutputStream();
            output.write("系统找不到对应的文件".getBytes(StandardCharsets.UTF_8));
            output.flush();
            output.close();
            return;
        } catch (Exception e) {
            throw e;
        } finally {
            if (inputStream != null)
                inputStream.close();
            if (os != null) {
                os.flush();
                os.close();
            }
        }
    }

    /**
     * 通过url获取文件下载
     *
     * @param url
     * @param request
     * @param response
     * @throws IOException
     */
    @Log(title = "下载本地附件", type = 25)
    @RequestMapping("downloadLocalByUrl")
    public void downloadLocalByUrl(String url, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Unlike downloadLocal, a "/" is appended to the configured directory here instead of
        // File.separator.
        String realPath = AppConfigHolder.getConfig("ossclient.ossdir");
        if (StringUtils.isBlank(realPath)) {
            realPath = request.getSession().getServletContext().getRealPath("/");
        } else
            realPath += "/";

        OutputStream os = null;
        InputStream inputStream = null;
        // A query string is cut off before the lookup, e.g. "5/a.pdf?x=1" becomes "5/a.pdf"; a "?"
        // at index 0 is kept because the test is > 0.
        if (StringUtils.isNotBlank(url) && url.indexOf("?") > 0) {
            url = url.substring(0, url.indexOf("?"));
        }
        // A matching record supplies the download name up front; otherwise the file's own name is
        // used once it has opened.
        SysFileModel sf = fileService.getFileByUrl(url);
        if (sf != null)
            ServletsUtil.setFileDownloadHeader(response, sf.getFileName(), request);
        try {
            File f = new File(realPath + url);
            // 只允许读取存储目录内的文件
            if (!f.getCanonicalPath().startsWith(new File(realPath).getCanonicalPath())) {
                throw new FileNotFoundException(url);
            }
            inputStream = new FileInputStream(f);
            if (sf == null)
                ServletsUtil.setFileDownloadHeader(response, f.getName(), request);
            os = response.getOutputStream();

            byte[] b = new byte[2048];
            int length;
            while ((length = inputStream.read(b)) > 0) {
                os.write(b, 0, length);
            }

        } catch (FileNotFoundException fe) {
            // Not-found cases, including the directory check above, surface as a HealthException
            // instead of a streamed message.
            throw new HealthException("系统找不到对应的文件");
        } catch (Exception e) {
            throw e;
        } finally {
            if (inputStream != null)
                inputStream.close();
            if (os != null) {
                os.flush();
                os.close();
            }
        }
    }

    /**
     * 通过外网url获取文件下载
     *
     * @param url
     * @param request
     * @param response
     * @throws IOException
     */
    @Log(title = "下载外网附件", type = 25)
    @RequestMapping("downloadOutUrl")
    public void downloadOutUrl(String url, HttpServletRequest request, HttpServletResponse response) throws IOException {
        String noQueryUrl = url.substring(0, url.contains("?") ? url.indexOf("?") : url.length());
        String fileName = noQueryUrl.substring(noQueryUrl.lastIndexOf("/") + 1);
        String suffixName = "";
        if (!fileName.contains(".") && (fileName.endsWith("doc") || fileName.endsWith("docx"))) {
            if (fileName.endsWith("doc"))
                suffixName = "doc";
            else if (fileName.endsWith("docx"))
                suffixName = "docx";
        }
        // This assignment sets the suffix that is used, e.g. "Report.PDF" gives "pdf"; a name
        // without a dot yields the whole name lowercased.
        suffixName = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        File destFile = null;
        OutputStream os = null;
        InputStream inputStream = null;
        try {

            // checkFetchUrl runs before the temp file is created, so an exception from it stops
            // the method before any fetch or write.
            checkFetchUrl(url);
            // createTempFile appends the suffix exactly as given, with no dot added, e.g.
            // "<uuid><digits>pdf".
            destFile = File.createTempFile(UUID.randomUUID().toString(), suffixName);
            HttpUtil.downloadFile(url, destFile);
            ServletsUtil.setFileDownloadHeader(response, fileName, request);

            inputStream = new FileInputStream(destFile);
            os = response.getOutputStream();
            byte[] b = new byte[2048];
            int length;
            while ((length = inputStream.read(b)) > 0) {
                os.write(b, 0, length);
            }

        } catch (Exception e) {
            logger.error("转换异常：", e);
            throw e;
        } finally {
            // The temp file is removed in finally whether the copy succeeded or failed.
            if (destFile != null)
                destFile.delete();
            if (inputStream != null)
                inputStream.close();
            if (os != null) {
                os.flush();
                os.close();
            }
        }
    }


    /**
     * 根据文件id 在线预览office文档
     */
    @RequestMapping("onlineView")
    public String onlineViewFile(@RequestParam("fileId") Long fileId, @RequestParam(value = "fileType", required = false) String fileType, ModelMap m, HttpServletRequest req) throws Exception {
        // A missing id returns a null view name.
        if (fileId == null) {
            return null;
        }
        String ossUrl = "";
        SysFileModel file = fileService.getFileById(fileId);
        // The source is this server's downloadLocal link when isActualize() is true; otherwise it
        // is the stored ossUrl.
        if (isActualize()) {
            String baseURL = req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort() + req.getContextPath();
            ossUrl = baseURL + "/file/downloadLocal/" + fileId;
        } else
            ossUrl = file.getOssUrl();

        // Whitespace is stripped before URL encoding, so "my file.pdf" becomes "myfile.pdf".
        String fileName = StringUtils.deleteWhitespace(file.getFileName());
        fileName = URLEncoder.encode(fileName, "UTF-8");

        //置入一个文件名
        if (ossUrl.indexOf("?") > -1) {
            ossUrl += "&fullfilename=" + fileName + "&fileType=" + fileType;
        } else {
            ossUrl += "?fullfilename=" + fileName + "&fileType=" + fileType;
        }

        // 配置了预览服务时带上加密token跳转到预览服务
        String redirectUrl = "";
        if (StringUtils.isNotBlank(previewServUrl)) {
            // The token is the encrypted JSON {"expieTime": now plus 30 minutes in epoch
            // milliseconds}. The file URL is sent as unpadded URL-safe Base64 so its own query
            // survives as one parameter.
            JSONObject jsonObject = new JSONObject();
            Date date = DateUtils.addMinute(new Date(), 30);
            jsonObject.put("expieTime", date.getTime());
            String secMsg = NoSpecalCrypUtil.encrypt(jsonObject.toJSONString(), aesKey);
            ossUrl = Base64.getUrlEncoder().withoutPadding().encodeToString(ossUrl.getBytes(StandardCharsets.UTF_8));
            redirectUrl = previewServUrl + "?token=" + secMsg + "&url=" + ossUrl+"&fileType="+fileType;
        } else {
            redirectUrl = ossUrl;
        }
        return "redirect:" + redirectUrl;

    }

    @RequestMapping("picView")
    public String picDialogModal(@RequestParam("fileId") Long fileId, ModelMap m, HttpServletRequest req) {
        // Both branches render pictureDialogModal. Only the ossUrl differs: a downloadLocal link
        // when isActualize() is true, the stored ossUrl otherwise.
        if (isActualize()) {
            SysFileUtil.getFileById(fileId);
            String baseURL = req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort() + req.getContextPath();
            m.put("ossUrl", baseURL + "/file/downloadLocal/" + fileId);
            return "plugIns/pictureDialogModal";
        }
        SysFileModel file = fileService.getFileById(fileId);
        String ossUrl = file.getOssUrl();
        m.put("ossUrl", ossUrl);
        return "plugIns/pictureDialogModal";
    }

    @RequestMapping("getPicUrl")
    @ResponseBody
    public ResponseData<String> getPicUrl(@RequestParam("fileId") Long fileId, ModelMap m) {
        ResponseData<String> data = new ResponseData<>();
        SysFileModel file = fileService.getFileById(fileId);
        String ossUrl = file.getOssUrl();
        data.setResult(ossUrl);
        return data;
    }


}
