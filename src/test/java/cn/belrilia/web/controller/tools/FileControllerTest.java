/*
 * Tests upload, deduplication, download, preview and video-duration endpoints under /file, mostly
 * as the admin. Uploads are multipart requests whose SysFileModel records land in MemoryStore.
 * Later steps read these back by returned id or by MD5 hash, and the upload helper wraps the
 * common request and returns the new id. uploadRefused points the OssClientBean storage root at an
 * unwritable path and restores it in finally, which keeps the shared bean usable afterwards.
 * videoTime builds a real three-second MP4 with the ffmpeg executable located by JAVE's
 * DefaultFFMPEGLocator.
 */
package cn.belrilia.web.controller.tools;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.ExcelFiles;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.crypto.digest.DigestUtil;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.util.ReflectionTestUtils;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

class FileControllerTest extends WebTestSupport {

    /**
     * The helper fails the test unless the state is success. It returns Number because JsonPath
     * may yield Integer or Long for the id.
     */
    private Number upload(Cookie admin, String name, byte[] bytes) throws Exception {
        String json = mvc.perform(multipart("/file/upload").file(new MockMultipartFile("file", name, null, bytes)).cookie(admin))
                .andExpect(jsonPath("$.state").value("success")).andReturn().getResponse().getContentAsString();
        return JsonPath.read(json, "$.result.id");
    }

    /** 上传登记为本企业文件（来源 07），同内容再传取已有记录；按 MD5 复用本企业文件另名登记，无则警告 */
    @Test
    void uploadDeduplicatedAndCheck() throws Exception {
        Cookie admin = admin();
        // Fixed bytes give a fixed MD5, which the hash check and the record lookup below depend
        // on.
        byte[] bytes = "%PDF-1.4 s04".getBytes();
        // Resource 7 shows up as the 07 folder in the stored path, followed by company 1, an
        // eight-digit date folder and a numeric name that keeps the .pdf extension.
        mvc.perform(multipart("/file/upload").file(new MockMultipartFile("file", "报告.pdf", "application/pdf", bytes)).cookie(admin))
                .andExpect(jsonPath("$.content").value("文件上传成功！")).andExpect(jsonPath("$.result.cid").value(1))
                .andExpect(jsonPath("$.result.resource").value(7)).andExpect(jsonPath("$.result.ossUrl", matchesPattern("files/07/1/common/\\d{8}/\\d+\\.pdf")));
        // The same bytes under another name return the existing record, so the first name is kept.
        mvc.perform(multipart("/file/layuiUpload").file(new MockMultipartFile("file", "另一个.pdf", null, bytes)).cookie(admin))
                .andExpect(jsonPath("$.content").value("上传文件 成功(hash值存在)！")).andExpect(jsonPath("$.result.fileName").value("报告.pdf"));
        // Checking by MD5 reuses the stored content but registers it under the filename given
        // here.
        mvc.perform(post("/file/check/" + DigestUtil.md5Hex(bytes)).param("filename", "副本.pdf").cookie(admin))
                .andExpect(jsonPath("$.state").value("success")).andExpect(jsonPath("$.result.fileName").value("副本.pdf"));
        // Exactly two records share the hash, the first upload and the check copy, so the
        // duplicate upload added none.
        assertThat(MemoryStore.list(SysFileModel.class, f -> DigestUtil.md5Hex(bytes).equals(f.getFileHash())))
                .extracting(SysFileModel::getFileName).containsExactly("报告.pdf", "副本.pdf");
        // An unknown hash answers with a warning state.
        mvc.perform(post("/file/check/00ff").cookie(admin)).andExpect(jsonPath("$.state").value("warning"));
    }

    /** 旧接口：按类型目录存入并登记，给出本地下载地址；没有文件时失败 */
    @Test
    void oldUpload() throws Exception {
        Cookie admin = admin();
        // Type 1 puts the file in the image folder and sets its description; the client supplies
        // filehash here.
        String json = mvc.perform(multipart("/file/upload/old").file(new MockMultipartFile("file", "照片.png", null, "png".getBytes())).param("type", "1").param("filehash", "h1").cookie(admin))
                .andExpect(jsonPath("$.content").value("上传成功")).andExpect(jsonPath("$.result.ossUrl", matchesPattern("1/image/\\d+\\.png")))
                .andExpect(jsonPath("$.result.description").value("图片")).andReturn().getResponse().getContentAsString();
        String local = JsonPath.read(json, "$.result.fullPath");
        // fullPath is an absolute local URL, and removing the host part turns it into a path that
        // MockMvc can request.
        mvc.perform(get(local.replace("http://localhost:80", ""))).andExpect(content().string("png"));
        // A request with no file part gets the no-file message.
        mvc.perform(multipart("/file/upload/old").param("type", "1").cookie(admin)).andExpect(jsonPath("$.content").value("没有选择上传的文件"));
    }

    /** 不允许的类型、空文件与存储失败时都不登记 */
    @Test
    void uploadRefused() throws Exception {
        Cookie admin = admin();
        // The refused extension is named in the message.
        mvc.perform(multipart("/file/upload").file(new MockMultipartFile("file", "a.jsp", null, "x".getBytes())).cookie(admin))
                .andExpect(jsonPath("$.content").value("不允许上传该类型的文件：jsp"));
        // allowedTypes narrows the accepted extensions for this request, so a txt file fails when
        // only pdf is allowed.
        mvc.perform(multipart("/file/upload").file(new MockMultipartFile("file", "a.txt", null, "x".getBytes())).param("allowedTypes", "pdf").cookie(admin))
                .andExpect(jsonPath("$.state").value("fail"));
        // This request sends no admin cookie, and an empty byte array counts as no file.
        mvc.perform(multipart("/file/appealUpload").file(new MockMultipartFile("file", "a.txt", null, new byte[0])))
                .andExpect(jsonPath("$.content").value("请选择要上传的文件"));
        OssClientBean oss = bean(OssClientBean.class);
        Object dir = ReflectionTestUtils.getField(oss, "ossDir");
        // pom.xml is a regular file, so no directory can be created beneath it and the store
        // fails.
        ReflectionTestUtils.setField(oss, "ossDir", "pom.xml/upload"); // 存储不可写
        try {
            mvc.perform(multipart("/file/upload").file(new MockMultipartFile("file", "a.txt", null, "x".getBytes())).cookie(admin))
                    .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("文件上传到OSS失败！"));
        } finally {
            // Restoring the directory in finally keeps it correct even when the assertion above
            // fails.
            ReflectionTestUtils.setField(oss, "ossDir", dir);
        }
        // None of the refused uploads left a record with a hash.
        assertThat(MemoryStore.list(SysFileModel.class, f -> f.getFileHash() != null)).isEmpty();
    }

    /** 文件信息给本地下载地址，下载跳到存储地址，本地下载与按路径下载得到内容，预览（无预览服务）跳到文件本身，图片地址；外部地址下载（不取未允许的本机地址） */
    @Test
    void fetchDownloadPreview() throws Exception {
        Cookie admin = admin();
        Number id = upload(admin, "说明.txt", "hello s04".getBytes());
        String local = "http://localhost:80/file/downloadLocal/" + id;
        mvc.perform(get("/file/" + id).cookie(admin)).andExpect(jsonPath("$.ossUrl").value(local)).andExpect(jsonPath("$.fileName").value("说明.txt"));
        // Download redirects to the storage URL on localhost:8080 under the
        // upload/files/07/1/common folders.
        mvc.perform(get("/file/download/" + id).cookie(admin)).andExpect(redirectedUrlPattern("http://localhost:8080/upload/files/07/1/common/*/*.txt"));
        // The local download needs no cookie, and the Content-Disposition header carries the name
        // as percent-encoded UTF-8.
        mvc.perform(get("/file/downloadLocal/" + id)).andExpect(content().string("hello s04"))
                .andExpect(header().string("Content-Disposition", containsString("%E8%AF%B4%E6%98%8E.txt")));
        String path = MemoryStore.get(SysFileModel.class, id).getDestPath();
        // The stored path with a ?v=1 suffix still serves the same content.
        mvc.perform(get("/file/downloadLocalByUrl").param("url", path + "?v=1").cookie(admin)).andExpect(content().string("hello s04"));
        // With no preview service, the redirect goes to the local download URL with the encoded
        // filename and type appended.
        assertThat(mvc.perform(get("/file/onlineView").param("fileId", id.toString()).param("fileType", "txt").cookie(admin)).andReturn().getResponse().getRedirectedUrl())
                .startsWith(local + "?fullfilename=%E8%AF%B4%E6%98%8E.txt&fileType=txt");
        mvc.perform(get("/file/picView").param("fileId", id.toString()).cookie(admin))
                .andExpect(view().name("plugIns/pictureDialogModal")).andExpect(model().attribute("ossUrl", local));
        mvc.perform(get("/file/getPicUrl").param("fileId", id.toString()).cookie(admin)).andExpect(jsonPath("$.result", startsWith("http://localhost:8080/upload/files/07/1/")));
        // out is a URL from ExcelFiles.serve for an out.xls file.
        String out = ExcelFiles.serve("out.xls");
        mvc.perform(get("/file/downloadOutUrl").param("url", out).cookie(admin)).andExpect(header().string("Content-Disposition", containsString("out.xls")));
        mvc.perform(get("/file/downloadOutUrl").param("url", out.replace("localhost", "127.0.0.1")).header("X-Requested-With", "XMLHttpRequest").cookie(admin))
                .andExpect(jsonPath("$.content").value("Unsupported URL host: 127.0.0.1"));
    }

    /** 找不到的文件：下载给 file_404，本地下载报错，按路径下载不出存储目录 */
    @Test
    void missingFiles() throws Exception {
        Cookie admin = admin();
        // No record has id 4999.
        mvc.perform(get("/file/download/4999").cookie(admin)).andExpect(view().name("file_404"));
        mvc.perform(get("/file/downloadLocal/4999").header("X-Requested-With", "XMLHttpRequest")).andExpect(jsonPath("$.content").value("找不到对应的文件"));
        // A relative path that climbs out of the storage directory is answered as not found.
        mvc.perform(get("/file/downloadLocalByUrl").param("url", "../../../pom.xml").header("X-Requested-With", "XMLHttpRequest").cookie(admin))
                .andExpect(jsonPath("$.content").value("系统找不到对应的文件"));
    }

    /** 视频时长（秒）；不是视频时为 0 */
    @Test
    void videoTime() throws Exception {
        Cookie admin = admin();
        File mp4 = File.createTempFile("s04", ".mp4");
        // ffmpeg's lavfi testsrc source produces a 64x48, 10 fps clip lasting exactly 3 seconds.
        Process p = new ProcessBuilder(new DefaultFFMPEGLocator().getExecutablePath(), "-y", "-f", "lavfi", "-i", "testsrc=duration=3:size=64x48:rate=10",
                "-c:v", "mpeg4", mp4.getAbsolutePath()).redirectErrorStream(true).start();
        // The merged output is drained so that ffmpeg cannot block on a full pipe before waitFor
        // returns.
        p.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
        assertThat(p.waitFor()).isZero();
        Number video = upload(admin, "培训.mp4", Files.readAllBytes(mp4.toPath()));
        // The duration is returned as plain text in whole seconds.
        mvc.perform(post("/file/getVideoTime").param("fileId", video.toString()).cookie(admin)).andExpect(content().string("3"));
        Number text = upload(admin, "a.txt", "not a video".getBytes());
        mvc.perform(post("/file/getVideoTime").param("fileId", text.toString()).cookie(admin)).andExpect(content().string("0"));
    }
}
