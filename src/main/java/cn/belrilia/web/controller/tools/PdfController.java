/*
 * Gives a browser view of a stored file and turns a fetched web page into a PDF. getFileType
 * downloads the file for an id into static/pdfFiles/{id}/viewFile{ext} and reports its type from
 * the name. viewer then points the page at that same path, so getFileType has to have run for the
 * copy to exist. isExitFile checks a copy's size, and toConvertPdf converts through temp files
 * that are deleted afterwards.
 */
package cn.belrilia.web.controller.tools;

import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.pdf.HtmlToPdf;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.web.controller.ControllerSupport;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.net.FileNameMap;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/pdf")
public class PdfController extends ControllerSupport {

    /**
     * Dubbo timeouts are in milliseconds, so this allows about 83 minutes per call.
     */
    @DubboReference(timeout = 5000000)
    ISysFileProvideService fileService;

    /**
     * 判断文件类型
     * @param request
     * @param filId
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping("/getFileType")
    public String getFileType(HttpServletRequest request,Long filId) throws Exception {
        //文件地址
        String fileUrl = fileService.getFileUrl(filId);
        String lastP = fileUrl.substring(fileUrl.lastIndexOf("."), fileUrl.length());
        String pdfDirPath = File.separator + "static" + File.separator + "pdfFiles" + File.separator + filId;
        //真实服务器地址保存
        File dir = CommonUtil.getFile(request.getServletContext().getRealPath(pdfDirPath));
        // Emptying first leaves only the new copy, so an older viewFile with another extension is
        // removed.
        if(dir.exists()){
            //清空该文件的文件夹
            FileUtils.cleanDirectory(dir);
        }

        // Creates any missing parent folders and does nothing if the folder exists.
        dir.mkdirs();
        File dirFile = new File(request.getServletContext().getRealPath(pdfDirPath+File.separator+"viewFile"+lastP));
        FileUtils.copyURLToFile(new URL(fileUrl),dirFile);
        // The type is looked up from the file name's extension only; the content is not inspected.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        //判断文件类型
        String mimeType = fileNameMap.getContentTypeFor(dirFile.getName());

        // Null when the JDK map has no entry for the extension.
        if(mimeType == null)
            return "noType" ;

        // Index 0 means the type starts with "image", so "image/png" gives "images"; a "pdf" after
        // the first character, as in "application/pdf", gives "pdf", and anything else, such as
        // "text/plain", is returned unchanged.
        if(mimeType.indexOf("image") == 0){
            return "images";
        }else if(mimeType.indexOf("pdf") > 0 ){
            return "pdf" ;
        }else{
            return mimeType ;
        }
    }


    /**
     * 跳转pdf页面
     * @param model
     * @return
     * @throws Exception
     */
    @RequestMapping("/viewer")
    public String viewer(Model model,HttpServletRequest request,Long filId) throws Exception {
        //文件地址
        String fileUrl = fileService.getFileUrl(filId);
        String lastP = fileUrl.substring(fileUrl.lastIndexOf("."), fileUrl.length());
        // Rebuilds the relative path that getFileType writes, from the id and extension alone.
        model.addAttribute("viewFile","pdfFiles/"+filId+"/viewFile"+lastP);
        return "pdf/viewerFile";
    }

    @ResponseBody
    @RequestMapping("isExitFile")
    public boolean isExitFile(HttpServletRequest request,String fileName,long dirFileLength){
        // fileName is resolved under static/pdfFiles and may carry a subfolder, such as
        // "42/viewFile.pdf".
        File file = CommonUtil.getFile(request.getServletContext().getRealPath(File.separator + "static" + File.separator + "pdfFiles" + File.separator + fileName));
        // A file that exists with a different byte length counts as absent.
        return file.exists() && file.length() == dirFileLength;
    }

    /**
     * 转换PDF
     */
    @ResponseBody
    @RequestMapping("toConvertPdf")
    public void toConvertPdf(HttpServletResponse response, ModelMap m,String fileUrl) throws Exception {
        //横向输出
        Map<String,String> params = new HashMap<>();
        // Orientation option handed to HtmlToPdf, set to landscape.
        params.put("-O","Landscape") ;
        //文件获取
        String lastP = fileUrl.substring(fileUrl.lastIndexOf("."),fileUrl.length());
        URL sourceUrl = new URL(fileUrl);
        String protocol = sourceUrl.getProtocol();
        // Only http and https pass, so a "file:" URL throws before anything is downloaded.
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            throw new IllegalArgumentException("Unsupported URL protocol: " + protocol);
        }
        checkFetchUrl(fileUrl);
        // The temp file keeps the source extension.
        File file = File.createTempFile("yunlan", lastP);
        // Starts as null so the finally block can still run when creating the PDF temp file fails,
        // since deleteQuietly accepts null.
        File filePdf = null;
        try {
            FileUtils.copyURLToFile(sourceUrl,file);
            filePdf = File.createTempFile("finalPdf", ".pdf");
            HtmlToPdf.html2PdfByParam(file.getAbsolutePath(), filePdf.getAbsolutePath() ,params);
            //输出文件
            FileCopyUtils.copy(new FileInputStream(filePdf), response.getOutputStream());
        } finally {
            // Both temp files are removed whether or not conversion succeeds.
            FileUtils.deleteQuietly(file);
            FileUtils.deleteQuietly(filePdf);
        }
    }
}
