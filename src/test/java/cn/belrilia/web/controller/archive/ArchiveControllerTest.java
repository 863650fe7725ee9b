/*
 * Drives the archive module through its controller: browsing the six archive kinds, queuing
 * self-checks and generations, viewing check findings, downloading generated files and deleting.
 * Requests only queue jobs, and background workers mark ArchiveCheck and ArchiveGenerator rows
 * with status 1 when done, so tests that need results poll MemoryStore through done. File
 * downloads redirect into the configured local storage directory, where tests write or read the
 * files directly. Ownership is tested by switching a row's cid to 2 and expecting the admin of
 * company 1 to be refused.
 */
package cn.belrilia.web.controller.archive;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveCheck;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.belrilia.web.util.AppConfigHolder;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipInputStream;
import org.junit.jupiter.api.Test;

class ArchiveControllerTest extends WebTestSupport {

    /** 六类档案：年度列表按年份倒序，个人档案列表，待处理任务数随排队的自检与生成增加 */
    @Test
    void browseArchivesAndJobCounts() throws Exception {
        Cookie admin = admin();
        // There are six archive kinds, so the array holds six entries.
        mvc.perform(get("/archive").cookie(admin)).andExpect(view().name("/archive/archive-home")).andExpect(model().attribute("archiveList", arrayWithSize(6)));
        // Year rows come newest first.
        mvc.perform(post("/archive/list/doc2").cookie(admin)).andExpect(jsonPath("$.rows[*].year", contains(2026, 2025)));
        mvc.perform(post("/archive/list/doc5").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(19014)));
        mvc.perform(post("/archive/list/doc6").cookie(admin)).andExpect(jsonPath("$.rows[*].id", hasItems(19001, 19002)));
        mvc.perform(post("/archive/list/tsproject").cookie(admin)).andExpect(jsonPath("$.rows[*].projectName", hasItem("新建涂装车间项目")));
        // Queues one self-check here and one generation on the next request; the doc3 model then
        // counts each as a pending job.
        mvc.perform(post("/archive/check").cookie(admin).param("id", "2025").param("docType", "2").param("title", "2025年")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/archive/doc5/generator").cookie(admin).param("id", "2026").param("docType", "5").param("archiveId", "19014"))
                .andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/archive/doc3").cookie(admin)).andExpect(view().name("/archive/doc3_list"))
                .andExpect(model().attribute("archiveJobCount", allOf(hasProperty("checkJobNum", is(1)), hasProperty("generatorJobNum", is(1)))));
        mvc.perform(get("/archive/archiveJobCount").cookie(admin)).andExpect(status().isOk()).andExpect(view().name("/archive/archiveJobCount"));
    }

    /** 发起自检（重复发起被拒），查看自检结果：按组计不合格数，链接带上参数值 */
    @Test
    void selfCheckAndFindings() throws Exception {
        Cookie admin = admin();
        // A new check starts in status 0 and stores the year as docParamValue. It is the only row
        // in status 0, so no other check is queued at this point.
        mvc.perform(post("/archive/check").cookie(admin).param("id", "2026").param("docType", "2").param("title", "2026年")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.list(ArchiveCheck.class, c -> Integer.valueOf(0).equals(c.getStatus()))).extracting(ArchiveCheck::getDocParamValue).containsExactly("2026");
        // While a check for the same year is pending, starting another is refused.
        mvc.perform(post("/archive/check").cookie(admin).param("id", "2026").param("docType", "2").param("title", "2026年"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("档案正在自检中,请不要重复加入!"));
        // The seeded check 19040 is used for the findings view.
        Map<String, Object> m = mvc.perform(get("/archive/check/detail/19040").cookie(admin)).andExpect(view().name("/archive/archive-detail"))
                .andReturn().getModelAndView().getModel();
        // The group map counts failed items per check-item group: group 19030 has two.
        assertThat(m.get("checkItemGroupmap").toString()).isEqualTo("{19030=2}");
        // Each item's check link has the archive's year appended as the id parameter.
        assertThat(m.get("detailList").toString()).contains("docCheckUrl=/work/system/list?id=2026", "docCheckUrl=/work/procedure/list?id=2026");
        // For a tsproject check, the link carries the project's own id.
        mvc.perform(get("/archive/tsproject/check/detail/19301").cookie(admin))
                .andExpect(model().attribute("detailList", contains(hasProperty("checkItem", hasProperty("docCheckUrl", is("/thirdtime/detail?id=19301"))))));
        // The doc6 physical page for this check and archive resolves item 6001.
        mvc.perform(get("/archive/check/doc6/physical/19040/19001").cookie(admin)).andExpect(model().attribute("item", hasProperty("id", is(6001L))));
        mvc.perform(post("/archive/doc6/physical/list/19040/6001").cookie(admin)).andExpect(jsonPath("$.rows[*].staffName", contains("管理员")));
        mvc.perform(get("/archive/check/doc6/job/19040/19001").cookie(admin)).andExpect(view().name("/archive/doc6_check_job"));
        // An unknown check id renders without detailList.
        mvc.perform(get("/archive/check/detail/999").cookie(admin)).andExpect(model().attributeDoesNotExist("detailList"));
    }

    /** 发起的自检由后台自检程序完成：按档案的自检项与文件记结果，年度与个人档案列表带上结果链接 */
    @Test
    void startedSelfCheckShowsFindings() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/archive/check").cookie(admin).param("id", "2026").param("docType", "2").param("title", "2026年")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/archive/check").cookie(admin).param("id", "1").param("docType", "6").param("title", "单人")).andExpect(jsonPath("$.state").value("success"));
        // The seeded finished check 19040 has the same year, so it is excluded in order to pick
        // the one just run.
        ArchiveCheck doc2 = done(ArchiveCheck.class, c -> "2026".equals(c.getDocParamValue()) && Integer.valueOf(1).equals(c.getStatus()) && c.getId() != 19040L);
        ArchiveCheck doc6 = done(ArchiveCheck.class, c -> "1".equals(c.getDocParamValue()) && Integer.valueOf(1).equals(c.getStatus()));
        // The year row links to the new check through checkId.
        mvc.perform(post("/archive/list/doc2").cookie(admin)).andExpect(jsonPath("$.rows[?(@.year == 2026)].checkId").value(doc2.getId().intValue()));
        // Year archive 19003 passes both items, so no group has failures.
        mvc.perform(get("/archive/check/detail/" + doc2.getId()).cookie(admin)).andExpect(model().attribute("archive", hasProperty("id", is(19003L))))
                .andExpect(model().attribute("checkItemGroupmap", anEmptyMap()))
                .andExpect(model().attribute("detailList", contains(hasProperty("docCheckResultQualified", is(true)), hasProperty("docCheckResultQualified", is(true)))));
        // Personal archive 19002 has two failures in group 19035; hasToString lets the count be
        // any number type.
        mvc.perform(get("/archive/check/detail/" + doc6.getId()).cookie(admin)).andExpect(model().attribute("archive", hasProperty("id", is(19002L))))
                .andExpect(model().attribute("checkItemGroupmap", hasEntry(is(19035L), hasToString("2"))));
        // The one staff row under item 6001 is marked not qualified.
        mvc.perform(post("/archive/doc6/physical/list/" + doc6.getId() + "/6001").cookie(admin))
                .andExpect(jsonPath("$.rows[*].staffName", contains("管理员"))).andExpect(jsonPath("$.rows[0].docCheckResultQualified").value(false));
    }

    /** 发起的生成由后台生成程序完成：无档案的年度建档，生成文件进入历史并可下载；个人档案每人一份，删除档案后不再列出 */
    @Test
    void startedGenerationReachesHistory() throws Exception {
        Cookie admin = admin();
        // Queues a generation for a year and one for a personal archive; both finish in the
        // background.
        mvc.perform(post("/archive/generator").cookie(admin).param("id", "2025").param("docType", "2").param("title", "2025")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/archive/generator").cookie(admin).param("id", "1").param("docType", "6").param("title", "单人")).andExpect(jsonPath("$.state").value("success"));
        ArchiveGenerator doc2 = done(ArchiveGenerator.class, g -> "2025".equals(g.getDocParamValue()) && Integer.valueOf(1).equals(g.getStatus()));
        ArchiveGenerator doc6 = done(ArchiveGenerator.class, g -> "1".equals(g.getDocParamValue()) && Integer.valueOf(1).equals(g.getStatus()));
        // The year had no archive, so generation created one and titled it from the year.
        assertThat(MemoryStore.get(Archive.class, doc2.getArchiveId()).getTitle()).isEqualTo("2025年职业卫生管理档案");
        mvc.perform(post("/archive/list/doc2").cookie(admin)).andExpect(jsonPath("$.rows[?(@.year == 2025)].archiveId").value(doc2.getArchiveId().intValue()));
        // History holds one file. Its docFileId is cut from the raw JSON with a dot-all regex, and
        // because the leading .* is greedy the last match wins.
        String fileId = mvc.perform(get("/archive/history/list/" + doc2.getArchiveId()).cookie(admin)).andExpect(jsonPath("$.rows", hasSize(1)))
                .andReturn().getResponse().getContentAsString().replaceAll("(?s).*\"docFileId\":(\\d+).*", "$1");
        // The download answers with a redirect to the stored file's URL.
        String url = mvc.perform(get("/archive/downloadFile/" + MemoryStore.findOne(ArchiveFiles.class, f -> doc2.getArchiveId().equals(f.getArchiveId())).getId() + "/" + fileId).cookie(admin)).andReturn().getResponse().getRedirectedUrl();
        // Everything after /upload/ (8 characters) up to any query string is the path under the
        // storage directory, so .../upload/archive/x.txt?t=1 gives archive/x.txt.
        File doc = new File(AppConfigHolder.getConfig("ossclient.ossdir"), url.substring(url.indexOf("/upload/") + 8).replaceFirst("\\?.*", ""));
        // The generated file text contains the archive title.
        assertThat(Files.readString(doc.toPath())).contains("2025年职业卫生管理档案");
        // There is one generator row for person 1 under archive 19002.
        mvc.perform(post("/archive/doc6/down/list2/19002/1").cookie(admin)).andExpect(jsonPath("$.rows[*].generatorId", contains(doc6.getId().intValue())));
        mvc.perform(post("/archive/del/19002").cookie(admin));
        // After the archive is deleted, the person's generated files are no longer listed.
        mvc.perform(post("/archive/doc6/down/list2/19002/1").cookie(admin)).andExpect(jsonPath("$.rows", hasSize(0)));
    }

    /** 等后台程序做完任务（至多 15 秒） */
    private static <T> T done(Class<T> type, java.util.function.Predicate<T> finished) throws InterruptedException {
        // Polls every 100 ms, up to 150 times (about 15 s), and returns the first row the
        // predicate accepts; on timeout it fails the test with AssertionError instead of returning
        // null.
        for (int i = 0; i < 150; i++) {
            T row = MemoryStore.findOne(type, finished);
            if (row != null) {
                return row;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("后台任务未完成");
    }

    /** 生成档案（重复被拒），历史文件列表、单个与批量下载（他企的文件不给），企业管理员删不了历史，删除档案 */
    @Test
    void generateHistoryDownloadDelete() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/archive/generator").cookie(admin).param("id", "2026").param("docType", "2")).andExpect(jsonPath("$.state").value("success"));
        // A second generation for the same year is refused.
        mvc.perform(post("/archive/generator").cookie(admin).param("id", "2026").param("docType", "2")).andExpect(jsonPath("$.state").value("fail"));
        // History lists the newest id first.
        mvc.perform(get("/archive/history/list/19003").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(19052, 19051)));
        // The file belongs to this history record, so the download redirects.
        mvc.perform(get("/archive/downloadFile/19051/19900").cookie(admin)).andExpect(status().is3xxRedirection());
        File dir = new File(AppConfigHolder.getConfig("ossclient.ossdir"), "archive");
        // Creates the storage files that the zip and raw downloads read: 19900 holds a, and 19901
        // holds b.
        dir.mkdirs();
        Files.writeString(new File(dir, "19900.txt").toPath(), "a");
        Files.writeString(new File(dir, "19901.txt").toPath(), "b");
        // Two selected records are zipped, and both entry names start with the archive name and
        // year.
        byte[] zip = mvc.perform(post("/archive/down/select/19051,19052").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        assertThat(in.getNextEntry().getName()).startsWith("管理档案2026");
        assertThat(in.getNextEntry().getName()).startsWith("管理档案2026");
        // Moving record 19052 to company 2 makes it foreign to the admin.
        MemoryStore.get(ArchiveFiles.class, 19052L).setCid(2L);
        mvc.perform(get("/archive/downloadFile/19052/19901").cookie(admin)).andExpect(view().name("commons/error/default"));
        // File 19901 is not part of record 19051, so that pairing is refused too.
        mvc.perform(get("/archive/downloadFile/19051/19901").cookie(admin)).andExpect(view().name("commons/error/default"));
        // A foreign record gives an empty body rather than an error view.
        assertThat(mvc.perform(post("/archive/down/select/19052").cookie(admin)).andReturn().getResponse().getContentAsString()).as("他企档案文件").isEmpty();
        // With the foreign record skipped only one file is left, and it is sent as the raw content
        // a, not zipped.
        assertThat(mvc.perform(post("/archive/down/select/19051,19052").cookie(admin)).andReturn().getResponse().getContentAsString()).isEqualTo("a");
        // Personal archive downloads, by archive and record here or by detail id next, return the
        // same single file.
        assertThat(mvc.perform(post("/archive/doc6/down/all/19001/19050").cookie(admin)).andReturn().getResponse().getContentAsString()).isEqualTo("a");
        assertThat(mvc.perform(post("/archive/doc6/down/select/19055").cookie(admin)).andReturn().getResponse().getContentAsString()).isEqualTo("a");
        // Once detail 19055 is foreign, both personal download routes return nothing; cid is set
        // back to 1 afterwards so later steps see the seed data.
        MemoryStore.get(ArchiveFilesDetail.class, 19055L).setCid(2L);
        assertThat(mvc.perform(post("/archive/doc6/down/select/19055").cookie(admin)).andReturn().getResponse().getContentAsString()).as("他企个人档案文件").isEmpty();
        assertThat(mvc.perform(post("/archive/doc6/down/all/19001/19050").cookie(admin)).andReturn().getResponse().getContentAsString()).isEmpty();
        MemoryStore.get(ArchiveFilesDetail.class, 19055L).setCid(1L);
        mvc.perform(get("/archive/doc6/down/19001").cookie(admin)).andExpect(view().name("/archive/download_details_list"));
        mvc.perform(get("/archive/doc6/down/19002").cookie(admin)).andExpect(view().name("/archive/download_details_list2"));
        mvc.perform(post("/archive/doc6/down/list2/19001/1").cookie(admin)).andExpect(jsonPath("$.rows[*].staffName", contains("管理员")));
        // The company admin is not a super administrator, so deleting history leaves the record
        // valid.
        mvc.perform(post("/archive/delHistory/19051").cookie(admin));
        assertThat(MemoryStore.get(ArchiveFiles.class, 19051L).getIsValid()).as("非超级管理员不能删历史").isTrue();
        // Deleting an archive is a soft delete: isValid turns false and the row stays in the
        // store.
        mvc.perform(post("/archive/del/19002").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(Archive.class, 19002L).getIsValid()).isFalse();
    }

    /** 预览：个人档案人员列表（只列档案中的人员）、单人档案、年度档案与培训登记表（参加部门合并） */
    @Test
    void previews() throws Exception {
        Cookie admin = admin();
        // Only staff present in archive 19001 are listed.
        mvc.perform(post("/archive/doc6/preview/list/19001").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(1)));
        mvc.perform(get("/archive/doc6/preview/sub/1").cookie(admin)).andExpect(view().name("/archive/doc6Preview"))
                .andExpect(model().attribute("doc6Data", hasEntry(is("files"), hasSize(1))));
        mvc.perform(get("/archive/previewDoc2").cookie(admin).param("docParamValue", "2026")).andExpect(view().name("archive/previewDoc2"))
                .andExpect(model().attribute("files", hasSize(2)));
        mvc.perform(get("/archive/previewDoc2-2").cookie(admin).param("id", "19003")).andExpect(model().attribute("archive", hasProperty("id", is(19003L))));
        mvc.perform(get("/archive/doc4/preview").cookie(admin).param("docParamValue", "2026")).andExpect(view().name("/archive/doc4Preview"));
        // The plan's departments and training types are each merged into one comma-joined string.
        mvc.perform(get("/archive/previewPxdj").cookie(admin).param("id", "19400")).andExpect(view().name("archive/pxdj"))
                .andExpect(model().attribute("data", allOf(hasProperty("attendDepts", is("生产部,设备部")), hasProperty("typeName", is("岗前培训,在岗培训")))));
    }

    /** 别企业的培训计划不能预览 */
    @Test
    void foreignTrainPlan() throws Exception {
        // Moving training plan 19400 to company 2 leaves the preview without data.
        MemoryStore.get(cn.belrilia.modules.health.entity.work.train.TrainPlan.class, 19400L).setCid(2L);
        mvc.perform(get("/archive/previewPxdj").cookie(admin()).param("id", "19400")).andExpect(model().attributeDoesNotExist("data"));
    }
}
