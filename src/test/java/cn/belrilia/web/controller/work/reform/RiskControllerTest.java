/*
 * Drives the risk controller under /work/risk through MockMvc and checks its views, its JSON
 * replies and the records it writes to MemoryStore. Each test reads or changes MemoryStore records
 * by id, so a request sees what the earlier lines in the same test did, such as a risk moved to
 * company 2 by setCid(2L). The generation test first calls the batch generator under
 * /riskResolution and then reads back the risk it created, so those calls must stay in that order.
 */
package cn.belrilia.web.controller.work.reform;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.core.date.DateUtil;
import jakarta.servlet.http.Cookie;
import java.util.Objects;
import org.junit.jupiter.api.Test;

/**
 * Inherits mvc and admin() from WebTestSupport, and every request here carries the cookie that
 * admin() returns.
 */
class RiskControllerTest extends WebTestSupport {

    /** 协管视图的风险清单、风险详情（档案来源带档案情况）与整改验收记录；他企业的风险不给详情 */
    @Test
    void browseRisks() throws Exception {
        Cookie c = admin();
        // The index view for this session must set hasReformEdit to true.
        mvc.perform(get("/work/risk/index").cookie(c)).andExpect(view().name("views/riskMitigationManagement/township/riskList")).andExpect(model().attribute("hasReformEdit", true));
        // With searchSource 4 the list must hold ids 3 and 15001 in any order; containsInAnyOrder
        // fails on an extra or a missing id.
        mvc.perform(get("/work/risk/getRiskListData").cookie(c).param("searchSource", "4")).andExpect(jsonPath("$.list[*].id", containsInAnyOrder(3, 15001)));
        mvc.perform(get("/work/risk/riskInfo").cookie(c).param("id", "15003")).andExpect(view().name("work/riskResolution/riskInfo"))
                .andExpect(model().attributeExists("archive")).andExpect(model().attribute("reform", org.hamcrest.Matchers.hasProperty("generationSourceStr", org.hamcrest.Matchers.is("其他"))));
        mvc.perform(get("/work/risk/getAllRiskInfoList").cookie(c).param("id", "15001")).andExpect(jsonPath("$.result[*].id", hasItem(15001)));
        mvc.perform(get("/work/risk/getRiskInfo").cookie(c).param("id", "15001")).andExpect(jsonPath("$.result.riskName").value("车间噪声超标"));
        // acceptanceId chooses which acceptance record is returned with the risk, and the finish
        // file is read from that record.
        mvc.perform(get("/work/risk/getRiskListInfo").cookie(c).param("id", "15002").param("acceptanceId", "15012"))
                .andExpect(jsonPath("$.result.acceptance.id").value(15012)).andExpect(jsonPath("$.result.finishFileList[0].fileName").value("整改照片.jpg"));
        // tabList answers with label/value pairs, and the value of the first tab is the acceptance
        // record id 15011.
        mvc.perform(get("/work/risk/tabList").cookie(c).param("reformId", "15001")).andExpect(jsonPath("$.result[0].label").value("整改及验收记录")).andExpect(jsonPath("$.result[0].value").value(15011));
        mvc.perform(get("/work/risk/acceptanceRecord").cookie(c).param("reformId", "15002").param("acceptanceId", "15012"))
                .andExpect(jsonPath("$.result.reformDirector").value("李四")).andExpect(jsonPath("$.result.acceptanceResult").value(1))
                .andExpect(jsonPath("$.result.reformFinishedFilesList[0].fileName").value("整改照片.jpg"));
        // Risk 15002 moves to company 2 only after the reads above, which need it in its first
        // company; from here every call on 15002 must refuse.
        MemoryStore.get(ReformItemBasic.class, 15002L).setCid(2L);
        // Each endpoint refuses in its own way: the page falls back to the error view, most JSON
        // calls leave result absent, and tabList returns an empty result.
        mvc.perform(get("/work/risk/riskInfo").cookie(c).param("id", "15002")).andExpect(view().name("commons/error/default"));
        mvc.perform(get("/work/risk/getAllRiskInfoList").cookie(c).param("id", "15002")).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(get("/work/risk/getRiskInfo").cookie(c).param("id", "15002")).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(get("/work/risk/getRiskListInfo").cookie(c).param("id", "15002")).andExpect(jsonPath("$.result").doesNotExist());
        mvc.perform(get("/work/risk/tabList").cookie(c).param("reformId", "15002")).andExpect(jsonPath("$.result").isEmpty());
        mvc.perform(get("/work/risk/acceptanceRecord").cookie(c).param("reformId", "15002")).andExpect(jsonPath("$.result").doesNotExist());
    }

    /** 有名称来源的风险显示其来源（来源值列表经 Dubbo 传来仍是 Byte） */
    @Test
    void namedSourceShown() throws Exception {
        // hasProperty reads generationSourceStr through its getter on the reform model object, so
        // renaming that getter breaks this check.
        mvc.perform(get("/work/risk/riskInfo").cookie(admin()).param("id", "15002"))
                .andExpect(model().attribute("reform", hasProperty("generationSourceStr", is("问题清单-职业病防治检查"))));
    }

    /** 生成的风险带一轮待整改记录：其整改验收记录与生成整改的验收编辑页可打开 */
    @Test
    void generatedRiskRecords() throws Exception {
        Cookie c = admin();
        // Runs the batch generator for company 1 and year 2027; the reply is not checked, only the
        // risk it leaves in the store.
        mvc.perform(get("/riskResolution/divideBatchGenKeyReform").cookie(c).param("cids", "1").param("generationSource", "20").param("year", "2027").param("dataSource", "1"));
        // The new risk is found by a pushDate of the year followed by 年; if no risk matches,
        // getId() throws NullPointerException and the test fails.
        String id = MemoryStore.findOne(ReformItemBasic.class, r -> "2027年".equals(r.getPushDate())).getId().toString();
        // The acceptance record of a freshly generated risk must have status 0.
        mvc.perform(get("/work/risk/acceptanceRecord").cookie(c).param("reformId", id)).andExpect(jsonPath("$.result.status").value(0));
        // On the edit page the status is compared as a byte, because the model holds the entity
        // field and not a JSON number.
        mvc.perform(get("/work/reform/generationAcceEdit").cookie(c).param("reformId", id)).andExpect(view().name("work/reform/generationReformAcceptance"))
                .andExpect(model().attribute("reform", hasProperty("acceptance", hasProperty("status", is((byte) 0)))));
    }

    /** 登记整改：整改期限为发现后 60 天，风险转为待验收；整改记录接口只回显 */
    @Test
    void recordRectification() throws Exception {
        Cookie c = admin();
        // Counting the records first lets the assertion below prove that saveAcceptanceRecord
        // stores nothing.
        int records = MemoryStore.all(ReformItemAcceptanceRecord.class).size();
        // The two fileIds values are joined with a comma into reformFinishedFiles, and cid comes
        // back as 1 without being sent.
        mvc.perform(post("/work/risk/saveAcceptanceRecord").cookie(c).param("reformMeasure", "隔声").param("fileIds", "1", "2"))
                .andExpect(jsonPath("$.result.reformFinishedFiles").value("1,2")).andExpect(jsonPath("$.result.cid").value(1));
        assertThat(MemoryStore.all(ReformItemAcceptanceRecord.class)).hasSize(records);
        // Parameters prefixed with acceptance. bind to the nested acceptance object through Spring
        // data binding, and files becomes the stored reformFinishedFiles.
        mvc.perform(post("/work/risk/saveGenerationAcce").cookie(c).param("id", "15001").param("acceptance.reformDirectorName", "赵六")
                .param("acceptance.status", "2").param("files", "15051")).andExpect(jsonPath("$.state").value("success"));
        // The saved record is found by the director name sent in the request above.
        ReformItemAcceptanceRecord saved = MemoryStore.findOne(ReformItemAcceptanceRecord.class, a -> "赵六".equals(a.getReformDirectorName()));
        assertThat(saved).extracting(ReformItemAcceptanceRecord::getReformItemId, ReformItemAcceptanceRecord::getReformFinishedFiles).containsExactly(15001L, "15051");
        // The deadline is compared in the yyyy-MM-dd text that Hutool's DateUtil.formatDate
        // produces, so a time of day on the value does not affect the check.
        assertThat(DateUtil.formatDate(saved.getRequireFinishTime())).isEqualTo("2026-04-30");
        // The risk itself takes status 2, the same value sent as acceptance.status.
        assertThat(MemoryStore.get(ReformItemBasic.class, 15001).getStatus()).isEqualTo((byte) 2);
    }

    /** 检测机构不能做整改负责人；已完成、不存在或他企业的风险不能整改 */
    @Test
    void rectificationRefused() throws Exception {
        Cookie c = admin();
        // A director name that reads like a testing firm is refused with this message.
        mvc.perform(post("/work/risk/saveGenerationAcce").cookie(c).param("id", "15001").param("acceptance.reformDirectorName", "某检测技术有限公司"))
                .andExpect(jsonPath("$.content").value("整改负责人不能为检测机构，请重新填写"));
        // Risk 15002 is refused with state fail, and its message is not checked.
        mvc.perform(post("/work/risk/saveGenerationAcce").cookie(c).param("id", "15002").param("acceptance.reformDirectorName", "赵六")).andExpect(jsonPath("$.state").value("fail"));
        // An unknown id and, below, a risk moved to company 2 get the same not-found message.
        mvc.perform(post("/work/risk/saveGenerationAcce").cookie(c).param("id", "99").param("acceptance.reformDirectorName", "赵六"))
                .andExpect(jsonPath("$.content").value("未查询到整改信息，整改失败！"));
        MemoryStore.get(ReformItemBasic.class, 15001L).setCid(2L);
        mvc.perform(post("/work/risk/saveGenerationAcce").cookie(c).param("id", "15001").param("acceptance.reformDirectorName", "赵六"))
                .andExpect(jsonPath("$.content").value("未查询到整改信息，整改失败！"));
        // No refused attempt may leave a record with that director name; Objects.equals also copes
        // with records that have no name.
        assertThat(MemoryStore.list(ReformItemAcceptanceRecord.class, a -> Objects.equals(a.getReformDirectorName(), "赵六"))).isEmpty();
    }
}
