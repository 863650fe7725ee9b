/*
 * Covers the warning-sign report endpoints under /wmbase, all run as the admin. A report starts as
 * a draft (state 1) and only one draft may exist at a time. Saving with changeState 1 keeps it a
 * draft, while changeState 2 submits it (state 2). Submitting sets a key-factor id and the updater
 * name, writes one archive refresh, one business-data update message and one guide report into
 * MemoryStore, and adds to the operation log. Further tests check which actions each state allows
 * and the report's setting rows (the detail records). They also cover picture recommendations and
 * that a report moved to another company can't be read or changed. The tests rely on stored report
 * 9200, which has one setting row, 9201.
 */
package cn.belrilia.web.controller.base.wmbase;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.compliance.service.impl.BusinessDataUpdateRefreshServiceImpl.BusinessDataUpdateMsg;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;
import cn.belrilia.modules.health.newcompanyguide.service.impl.NewCompanyGuideFinishedReportServiceImpl.GuideFinishedReport;
import cn.belrilia.modules.health.service.litearchive.impl.LiteArchiveUpdateServiceImpl.ArchiveRefresh;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class WarnSignManageControllerTest extends WebTestSupport {

    /**
     * Creates a draft of the given report type, asserts success, and returns the new report id
     * read from the "result" field as a string.
     */
    private String draft(Cookie admin, String reportType) throws Exception {
        String body = mvc.perform(get("/wmbase/toAddSignManage").cookie(admin).param("reportType", reportType))
                .andExpect(jsonPath("$.state").value("success")).andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.result").toString();
    }

    /** 新建草稿、校验、提交：生成关键因素画像，新增报告刷新存档与合规消息，记下操作记录 */
    @Test
    void draftAndSubmit() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/wmbase/toSignManageIndex").cookie(admin)).andExpect(model().attribute("years", contains(2026)));
        String id = draft(admin, "1");
        // A second draft is refused while one exists, even for a different report type.
        mvc.perform(get("/wmbase/toAddSignManage").cookie(admin).param("reportType", "2")).andExpect(jsonPath("$.content").value("已有草稿，请先提交或删除草稿"));
        // Filtering on state 1 must list exactly the new draft.
        mvc.perform(post("/wmbase/listSignManageData").cookie(admin).param("reportState", "1")).andExpect(jsonPath("$.rows[*].id", contains(Integer.valueOf(id))));
        // The checks run in order: without factor names the first message appears; with them but
        // no setting rows the second one does. Report 9200 already has a row, so it passes with
        // "true".
        mvc.perform(get("/wmbase/verifyData").cookie(admin).param("id", id)).andExpect(content().string("请填写涉及的危害因素"));
        mvc.perform(get("/wmbase/verifyData").cookie(admin).param("id", id).param("factorNames", "噪声")).andExpect(content().string("请至少添加一条警示标识设置记录"));
        mvc.perform(get("/wmbase/verifyData").cookie(admin).param("id", "9200").param("factorNames", "噪声")).andExpect(content().string("true"));
        mvc.perform(get("/wmbase/editSignManage").cookie(admin).param("id", id)).andExpect(model().attribute("isEdit", true));
        // changeState 1 saves without submitting. The trailing newline in "噪声\n" is trimmed, as
        // the view below shows the stored value "噪声".
        mvc.perform(post("/wmbase/saveSignManage").cookie(admin).param("id", id).param("reportType", "1").param("factorNames", "噪声\n").param("changeState", "1"))
                .andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/wmbase/viewSignManage").cookie(admin).param("id", id)).andExpect(model().attribute("isEdit", false))
                .andExpect(model().attribute("signManage", hasProperty("factorNames", is("噪声"))));
        // A draft save alone must not trigger an archive refresh.
        assertThat(MemoryStore.all(ArchiveRefresh.class)).isEmpty();
        // changeState 2 submits the draft; the assertions below check its state, key-factor id,
        // updater name and the three side-effect records.
        mvc.perform(post("/wmbase/saveSignManage").cookie(admin).param("id", id).param("reportType", "1").param("changeState", "2"))
                .andExpect(jsonPath("$.state").value("success"));
        WarnSignManage saved = MemoryStore.get(WarnSignManage.class, Long.valueOf(id));
        assertThat(saved.getReportState()).isEqualTo(2);
        assertThat(saved.getKeyFactoryId()).isNotNull();
        assertThat(saved.getUpdateByStr()).isEqualTo("管理员");
        assertThat(MemoryStore.all(ArchiveRefresh.class)).extracting(ArchiveRefresh::getArchiveTypes).containsExactly("211");
        assertThat(MemoryStore.all(BusinessDataUpdateMsg.class)).extracting(BusinessDataUpdateMsg::getCode).containsExactly("13");
        assertThat(MemoryStore.all(GuideFinishedReport.class)).hasSize(1);
        // The log lists operations newest first: submit, save, create.
        mvc.perform(get("/wmbase/getOperateRecord").cookie(admin).param("businessId", id))
                .andExpect(jsonPath("$.rows[*].operation", contains("提交", "保存", "新建")));
        // Without reportType and changeState the save is rejected as missing parameters.
        mvc.perform(post("/wmbase/saveSignManage").cookie(admin).param("id", id)).andExpect(jsonPath("$.content").value("缺少参数"));
    }

    /** 只有草稿可删、可转换类型，只有已提交的可终止；复制连同设置记录成为新草稿 */
    @Test
    void stateRules() throws Exception {
        Cookie admin = admin();
        // Report 9200 is not a draft, so neither deleting it nor changing its type is allowed.
        mvc.perform(get("/wmbase/deleteSignManage").cookie(admin).param("id", "9200")).andExpect(jsonPath("$.content").value("不是草稿状态，删除失败,请刷新页面"));
        mvc.perform(get("/wmbase/changeReportType").cookie(admin).param("id", "9200").param("reportType", "2")).andExpect(jsonPath("$.content").value("只有草稿可以转换报告类型"));
        String body = mvc.perform(get("/wmbase/cloneSignManage").cookie(admin).param("id", "9200")).andReturn().getResponse().getContentAsString();
        Long copy = ((Number) JsonPath.read(body, "$.result.id")).longValue();
        // Cloning copies the report's one setting row onto the new draft.
        assertThat(MemoryStore.list(WarnSignManageDetail.class, d -> copy.equals(d.getSignManageId()))).extracting(WarnSignManageDetail::getSignName).containsExactly("注意防尘");
        mvc.perform(get("/wmbase/setTermination").cookie(admin).param("id", copy.toString())).andExpect(jsonPath("$.content").value("只有已提交的报告可以终止"));
        mvc.perform(get("/wmbase/changeReportType").cookie(admin).param("id", copy.toString()).param("reportType", "2")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/wmbase/deleteSignManage").cookie(admin).param("id", copy.toString())).andExpect(jsonPath("$.state").value("success"));
        // Deleting the cloned draft also removes its copied row, leaving only 9200's row.
        assertThat(MemoryStore.all(WarnSignManageDetail.class)).hasSize(1);
        mvc.perform(get("/wmbase/setTermination").cookie(admin).param("id", "9200")).andExpect(jsonPath("$.state").value("success"));
        // Termination moves the submitted report to state 3.
        assertThat(MemoryStore.get(WarnSignManage.class, 9200L).getReportState()).isEqualTo(3);
        mvc.perform(get("/wmbase/deleteSignManage").cookie(admin).param("id", "1")).andExpect(jsonPath("$.content").value("数据不存在"));
        // Once 9200 is terminated, a type 2 draft is refused until a new report is submitted.
        mvc.perform(get("/wmbase/toAddSignManage").cookie(admin).param("reportType", "2")).andExpect(jsonPath("$.content").value("请先提交新增报告"));
    }

    /** 报告的设置记录：列出、新增、修改、复制（清空车间与地点）、删除 */
    @Test
    void reportRows() throws Exception {
        Cookie admin = admin();
        // No id means a new row under report 9200; it is stamped with creator 1.
        mvc.perform(post("/wmbase/editSignManageDetail").cookie(admin).param("signManageId", "9200").param("workshop", "仓库").param("signName", "噪声有害"))
                .andExpect(jsonPath("$.result.createBy").value(1));
        // Updating only signNum keeps the other fields, so the stored workshop stays as it was.
        mvc.perform(post("/wmbase/editSignManageDetail").cookie(admin).param("id", "9201").param("signNum", "5")).andExpect(jsonPath("$.result.workshop").value("喷涂车间"));
        // The row copy keeps signNum (5) but clears workshop, which is absent from the response.
        mvc.perform(get("/wmbase/cloneSignManageDetail").cookie(admin).param("id", "9201"))
                .andExpect(jsonPath("$.result.signNum").value(5)).andExpect(jsonPath("$.result.workshop").doesNotExist());
        // Rows come back in creation order: the stored row, the added row, then the clone.
        mvc.perform(post("/wmbase/listSignManageDetailData").cookie(admin).param("signManageId", "9200"))
                .andExpect(jsonPath("$.rows[*].signName", contains("注意防尘", "噪声有害", "注意防尘")));
        mvc.perform(get("/wmbase/deleteSignManageDetail").cookie(admin).param("id", "9201")).andExpect(jsonPath("$.state").value("success"));
        // After the delete, a second delete and a clone of the same id both report the row as
        // missing.
        mvc.perform(get("/wmbase/deleteSignManageDetail").cookie(admin).param("id", "9201")).andExpect(jsonPath("$.content").value("记录不存在"));
        mvc.perform(get("/wmbase/cloneSignManageDetail").cookie(admin).param("id", "9201")).andExpect(jsonPath("$.content").value("未找到该记录"));
        // A row without signManageId is rejected, and a list request without it returns zero
        // records.
        mvc.perform(post("/wmbase/editSignManageDetail").cookie(admin).param("workshop", "x")).andExpect(jsonPath("$.content").value("缺少所属的警示标识报告"));
        mvc.perform(post("/wmbase/listSignManageDetailData").cookie(admin)).andExpect(jsonPath("$.records").value(0));
        // Report 9200 ends with two rows: three were listed and 9201 was deleted.
        assertThat(MemoryStore.all(WarnSignManageDetail.class)).hasSize(2);
    }

    /** 按危害因素推荐图片，按名称筛选，分页 */
    @Test
    void recommendPictures() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/wmbase/getResult").cookie(admin).param("ids", "8206").param("keyWords", "口罩"))
                .andExpect(jsonPath("$.result.pic[*].name", contains("戴防尘口罩")));
        // Factors 8206 and 567 match three pictures; page 2 with two rows per page holds only the
        // third.
        mvc.perform(get("/wmbase/getResultByPage").cookie(admin).param("ids", "8206,567").param("page", "2").param("rows", "2"))
                .andExpect(jsonPath("$.records").value(3)).andExpect(jsonPath("$.rows[*].name", contains("戴护耳器")));
    }

    /** 别家公司的警示标识：看不到、删不掉、改不了 */
    @Test
    void otherCompanyRecord() throws Exception {
        Cookie admin = admin();
        String id = draft(admin, "1");
        // Moves the new draft to company 2, outside the admin's reach.
        MemoryStore.save(MemoryStore.get(WarnSignManage.class, Long.valueOf(id)).setCid(2L));
        mvc.perform(get("/wmbase/viewSignManage").cookie(admin).param("id", id)).andExpect(model().attribute("signManage", nullValue()));
        mvc.perform(get("/wmbase/deleteSignManage").cookie(admin).param("id", id)).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post("/wmbase/saveSignManage").cookie(admin).param("id", id).param("factorNames", "噪声").param("changeState", "1")).andExpect(jsonPath("$.state").value("fail"));
        // The refused save must not write its own company id back over the record.
        assertThat(MemoryStore.get(WarnSignManage.class, Long.valueOf(id)).getCid()).isEqualTo(2L);
    }
}
