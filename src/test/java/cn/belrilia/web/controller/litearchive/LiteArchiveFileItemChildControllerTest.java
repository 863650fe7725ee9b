/*
 * Drives the yearly-entry endpoints under /liteArchive/itemChild through MockMvc with an admin
 * cookie, then checks the effects directly in MemoryStore. The effects checked are item and child
 * rows created when a page opens, file id lists changed by upload, delete and regeneration,
 * archive status recomputed from attached files, and downloads served from the ossclient.ossdir
 * folder. Each test writes the files a download needs into that folder before asking for it. The
 * doc helper reads a generated file back through its SysFileModel destination path. Later steps
 * depend on earlier ones in the same test, above all on the current-year child that the list call
 * creates.
 */
package cn.belrilia.web.controller.litearchive;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.belrilia.web.util.AppConfigHolder;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Year;
import java.util.zip.ZipInputStream;
import org.junit.jupiter.api.Test;

class LiteArchiveFileItemChildControllerTest extends WebTestSupport {

    /**
     * Current year as text, in the same string form the child rows keep in their year field;
     * thisYear and the list assertion compare against it.
     */
    private static final String THIS_YEAR = String.valueOf(Year.now().getValue());

    /**
     * Finds the child of the given item whose year equals THIS_YEAR. Callers use it only after a
     * step that creates that row, because they dereference the result at once.
     */
    private static LiteArchiveFileItemChild thisYear(long itemId) {
        return MemoryStore.findOne(LiteArchiveFileItemChild.class, c -> c.getItemId() == itemId && THIS_YEAR.equals(c.getYear()));
    }

    /** 年度条目：打开时建子项、列表先补本年条目，上传与删除文件后重算档案5状态，下载条目文件（他企的文件不给） */
    @Test
    void yearlyEntries() throws Exception {
        Cookie admin = admin();
        // Opening the list page for an archive and file name id pair is expected to create the
        // LiteArchiveFileItem for that pair, which the next assertion looks up by both keys.
        mvc.perform(get("/liteArchive/itemChild/itemChildListPage").cookie(admin).param("fileNameId", "202").param("liteArchiveId", "19101"))
                .andExpect(model().attribute("itemId", notNullValue()));
        assertThat(MemoryStore.findOne(LiteArchiveFileItem.class, i -> i.getLiteArchiveId() == 19101L && i.getFileNameId() == 202L)).isNotNull();
        // The list call fills in the current-year child before building rows, so the rows read
        // current year first and the fixture's 2025 row second; contains checks that exact order
        // and count.
        mvc.perform(post("/liteArchive/itemChild/childrenData").cookie(admin).param("itemId", "19112")).andExpect(jsonPath("$.rows[*].year", contains(THIS_YEAR, "2025")));
        // Id of the row the list call just created; updateArchiveFiles and delfile below both
        // target it.
        Long childId = thisYear(19112L).getId();
        // Attaching file 19901 to the child also rewrites the parent item's fileIds and recomputes
        // archive 19104's status, which reads 2 right after.
        mvc.perform(post("/liteArchive/itemChild/updateArchiveFiles").cookie(admin).param("id", childId.toString()).param("fileIds", "19901"));
        assertThat(MemoryStore.get(LiteArchiveFileItem.class, 19112L).getFileIds()).isEqualTo("19901");
        assertThat(MemoryStore.get(LiteArchive.class, 19104L).getStatus()).isEqualTo(2);
        // Removing the file again brings the status back to 1, so the status follows the attached
        // files rather than being set once.
        mvc.perform(post("/liteArchive/itemChild/delfile").cookie(admin).param("id", childId.toString()).param("fileId", "19901"));
        assertThat(MemoryStore.get(LiteArchive.class, 19104L).getStatus()).isEqualTo(1);
        // The upload page puts the id into the model as a Long, so the matcher uses 19120L; an
        // Integer would not be equal.
        mvc.perform(get("/liteArchive/itemChild/fileUp").cookie(admin).param("id", "19120")).andExpect(model().attribute("id", 19120L));
        // Downloads read from an archive folder under ossclient.ossdir. mkdirs makes sure it
        // exists, and 19901.txt holds the one-character body that the download is compared with.
        File dir = new File(AppConfigHolder.getConfig("ossclient.ossdir"), "archive");
        dir.mkdirs();
        Files.writeString(new File(dir, "19901.txt").toPath(), "b");
        // childFilesDownload streams the child's stored file as the raw response body, so the body
        // equals what was written.
        assertThat(mvc.perform(post("/liteArchive/itemChild/childFilesDownload").cookie(admin).param("id", "19120")).andReturn().getResponse().getContentAsString()).isEqualTo("b");
        // Batch download sends the chosen files as a zip attachment; the first entry's name is
        // checked exactly, so changing how entries are named breaks this step.
        byte[] zip = mvc.perform(post("/liteArchive/itemChild/downMoreFile").cookie(admin).param("fileIds", "19901").param("fileNameId", "406"))
                .andExpect(header().string("Content-disposition", containsString("attachment"))).andReturn().getResponse().getContentAsByteArray();
        assertThat(new ZipInputStream(new ByteArrayInputStream(zip)).getNextEntry().getName()).isEqualTo("管理档案2026附件.txt");
        // An id with no SysFileModel row gives the missing-attachment text instead of a zip.
        assertThat(mvc.perform(post("/liteArchive/itemChild/downMoreFile").cookie(admin).param("fileIds", "999").param("fileNameId", "406"))
                .andReturn().getResponse().getContentAsString()).isEqualTo("附件丢失，附件已被删除，请重新生成档案");
        // Moving the file to company 2 makes it unavailable to company 1's admin, and the response
        // matches the unknown-id case, so it does not show that the file exists for another
        // company.
        MemoryStore.get(SysFileModel.class, 19901L).setCid(2L);
        assertThat(mvc.perform(post("/liteArchive/itemChild/downMoreFile").cookie(admin).param("fileIds", "19901").param("fileNameId", "406"))
                .andReturn().getResponse().getContentAsString()).as("他企文件").isEqualTo("附件丢失，附件已被删除，请重新生成档案");
    }

    /** 从系统数据生成档案5汇总表（档案号、体检机构名称、患者姓名与病名、年龄）与档案3培训证明并挂到子项，档案状态与本年完成数随之更新；异常结果登记表有行 */
    @Test
    void generateFromSystemData() throws Exception {
        Cookie admin = admin();
        // Generating document 503 for item 19112 returns the file name id as the result and
        // attaches the generated file to the current-year child.
        mvc.perform(post("/liteArchive/itemChild/getDoc5_503_V314").cookie(admin).param("itemId", "19112").param("fileNameId", "503").param("liteArchiveId", "19104"))
                .andExpect(jsonPath("$.result").value("503"));
        LiteArchiveFileItemChild child = thisYear(19112L);
        // The child then holds only the generated file, so its reference list is non-empty and
        // equal to its file list.
        assertThat(child.getReferFileIds()).isNotEmpty().isEqualTo(child.getFileIds());
        assertThat(doc(child.getReferFileIds())).as("档案号取自个人档案").contains("<td>GR1-0001</td>");
        // A file generated for the caller's own company passes the ownership check in
        // downMoreFile, so the document text comes back instead of the missing-attachment message.
        assertThat(mvc.perform(post("/liteArchive/itemChild/downMoreFile").cookie(admin).param("fileIds", child.getFileIds()).param("fileNameId", "503"))
                .andReturn().getResponse().getContentAsString()).as("本企业的生成文件可批量下载").contains("<td>GR1-0001</td>");
        assertThat(MemoryStore.get(LiteArchive.class, 19104L).getStatus()).isEqualTo(2);
        // After one generated document, the detail page summarises this archive as incomplete with
        // 1 of 7 done.
        mvc.perform(post("/liteArchive/detail").cookie(admin).param("id", "19104")).andExpect(model().attribute("info", "【未完善 1/7】"));
        mvc.perform(post("/liteArchive/itemChild/getDoc5_505").cookie(admin).param("fileNameId", "505").param("liteArchiveId", "19104"));
        // Document 505 yields one file per patient; referFileIds is comma-separated, and the order
        // checked here is the order the generator saved them in.
        String[] patients = MemoryStore.findOne(LiteArchiveFileItem.class, i -> i.getLiteArchiveId() == 19104L && i.getFileNameId() == 505L).getReferFileIds().split(",");
        assertThat(doc(patients[0])).contains("<td>王六一</td><td>职业性噪声聋</td>", "<td>11001</td>");
        assertThat(doc(patients[1])).contains("<td>张三</td><td>杭州市职业病防治院</td>");
        mvc.perform(post("/liteArchive/itemChild/getDoc5_504").cookie(admin).param("fileNameId", "504").param("liteArchiveId", "19104"));
        // The age column is derived from the ID card number and changes with the current date, so
        // only a two-digit shape is checked.
        assertThat(doc(MemoryStore.findOne(LiteArchiveFileItem.class, i -> i.getLiteArchiveId() == 19104L && i.getFileNameId() == 504L).getReferFileIds()))
                .as("年龄取自身份证").containsPattern("<td>王五</td><td>\\d\\d</td>");
        // Document 502 targets item 19111 directly, so the lists checked next are the item's own,
        // not a child's.
        mvc.perform(post("/liteArchive/itemChild/getDoc5_502").cookie(admin).param("itemId", "19111").param("fileNameId", "502").param("liteArchiveId", "19104"))
                .andExpect(jsonPath("$.result").value("502"));
        LiteArchiveFileItem item = MemoryStore.get(LiteArchiveFileItem.class, 19111L);
        assertThat(item.getFileIds()).isNotEmpty().isEqualTo(item.getReferFileIds());
        assertThat(doc(item.getReferFileIds())).as("体检机构写名称").contains("<td>杭州市职业病防治院</td>");
        // A certificate-holder row for company 1 is saved first, so document 302 has a staff
        // certificate to draw on.
        CertificateStaffDetail cert = new CertificateStaffDetail();
        cert.setCid(1L);
        cert.setCertId(12L);
        cert.setStaffName("管理员");
        MemoryStore.save(cert);
        mvc.perform(post("/liteArchive/itemChild/getDoc3_302").cookie(admin).param("fileNameId", "302").param("liteArchiveId", "19105"))
                .andExpect(jsonPath("$.result").value("302"));
        // The 302 item's dataState becomes 1 once the document is generated.
        assertThat(MemoryStore.findOne(LiteArchiveFileItem.class, i -> i.getLiteArchiveId() == 19105L && i.getFileNameId() == 302L).getDataState()).isEqualTo(1);
        mvc.perform(post("/liteArchive/itemChild/getDoc3_304").cookie(admin).param("fileNameId", "304").param("liteArchiveId", "19105"));
        // Once 304 is also generated, archive 19105's status reaches 2.
        assertThat(MemoryStore.get(LiteArchive.class, 19105L).getStatus()).isEqualTo(2);
        // abnormalResults returns a zip; only its first entry is read, as UTF-8 text, and it must
        // list both fixture names.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(mvc.perform(get("/liteArchive/itemChild/abnormalResults").cookie(admin))
                .andReturn().getResponse().getContentAsByteArray()));
        zip.getNextEntry();
        assertThat(new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).as("异常结果表有行").contains("<td>大狗</td>", "<td>二狗</td>");
    }

    /** 他企档案的子项文件不给下载；重新生成只换掉旧的生成文件，编号相近的上传文件不受影响 */
    @Test
    void ownFilesOnly() throws Exception {
        Cookie admin = admin();
        File dir = new File(AppConfigHolder.getConfig("ossclient.ossdir"), "archive");
        dir.mkdirs();
        Files.writeString(new File(dir, "19901.txt").toPath(), "b");
        // Reassigning archive 19104 to company 2 makes its child 19120 foreign to the admin, so
        // the download body is empty. The cid is restored straight away because the regeneration
        // below uses the same archive.
        MemoryStore.get(LiteArchive.class, 19104L).setCid(2L);
        assertThat(mvc.perform(post("/liteArchive/itemChild/childFilesDownload").cookie(admin).param("id", "19120")).andReturn().getResponse().getContentAsString()).isEmpty();
        MemoryStore.get(LiteArchive.class, 19104L).setCid(1L);
        LiteArchiveFileItem item = MemoryStore.get(LiteArchiveFileItem.class, 19111L);
        // The old generated file 12 sits beside an uploaded file 123 whose id starts with the same
        // digits; regeneration must remove exactly 12 and keep 123.
        item.setFileIds("12,123");
        item.setReferFileIds("12");
        mvc.perform(post("/liteArchive/itemChild/getDoc5_502").cookie(admin).param("itemId", "19111").param("fileNameId", "502").param("liteArchiveId", "19104"));
        item = MemoryStore.get(LiteArchiveFileItem.class, 19111L);
        // The surviving upload comes first and the new generated ids follow it, for example 123
        // and then the fresh referFileIds.
        assertThat(item.getFileIds()).isEqualTo("123," + item.getReferFileIds());
    }

    /** 生成文件的内容 */
    private static String doc(String fileId) throws Exception {
        // Takes one numeric id (a comma-separated list must be split first, since Long.valueOf
        // accepts a single number), looks up its SysFileModel, and reads the file at destPath
        // under ossclient.ossdir as text.
        SysFileModel f = MemoryStore.get(SysFileModel.class, Long.valueOf(fileId));
        return Files.readString(new File(AppConfigHolder.getConfig("ossclient.ossdir"), f.getDestPath()).toPath());
    }
}
