/*
 * Runs one prevention-expenditure record through its whole life as the admin user. The test
 * registers it with an attached file, then lists it as unfinished. It then marks it finished,
 * after which it appears only in the finished list. It views the record with its attachment ids
 * and then deletes it. A second delete, of an id that does not exist, must report failure.
 */
package cn.belrilia.web.controller.work.planyear;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.planyear.PreventionExpend;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class PreventionExpendControllerTest extends WebTestSupport {

    /** 登记防治经费（部门取登录人部门），完成后转入已完成清单，查看带附件，删除；删除不存在的记录报失败 */
    @Test
    void registerExpenditure() throws Exception {
        Cookie a = admin();
        // The attachment record is stored first so that its generated id can be sent in fileIds.
        SysFileModel file = new SysFileModel();
        file.setFileName("方案.pdf");
        String fileId = MemoryStore.save(file).getId().toString();
        mvc.perform(post("/work/planyear/preExpend/save").cookie(a).param("expendType", "1").param("money", "1200").param("content", "通风改造")
                .param("workStartDate", "2026-05-01").param("workEndDate", "2026-05-10").param("fileIds", fileId)).andExpect(jsonPath("$.content").value("保存成功"));
        PreventionExpend saved = MemoryStore.findOne(PreventionExpend.class, p -> "通风改造".equals(p.getContent()));
        // No organisation is sent; the department comes from the logged-in admin, whose department
        // id is 1.
        assertThat(saved.getOrgId()).isEqualTo(1L);
        // The two work dates are merged into one planImplDate text as start 至 end, and expendType
        // 1 is shown as 职业病防护设施.
        mvc.perform(post("/work/planyear/preExpend/getlistData").cookie(a).param("expendType", "1"))
                .andExpect(jsonPath("$.rows[*].planImplDate", contains("2026-05-01至2026-05-10"))).andExpect(jsonPath("$.rows[0].typeName").value("职业病防护设施"));
        // A save carrying only the id and isFinish=true marks the existing record finished without
        // resending its other fields.
        mvc.perform(post("/work/planyear/preExpend/save").cookie(a).param("id", saved.getId().toString()).param("isFinish", "true"));
        // With no filter, the unfinished list now holds only the other stored entry, 噪声粉尘检测,
        // because the new record has moved to the finished list.
        mvc.perform(post("/work/planyear/preExpend/getlistData").cookie(a)).andExpect(jsonPath("$.rows[*].content", contains("噪声粉尘检测")));
        mvc.perform(post("/work/planyear/preExpend/getFilishedlistData").cookie(a)).andExpect(jsonPath("$.rows[*].createName", contains("管理员")));
        // The view exposes attachment ids as a comma-terminated string, here the single file id
        // followed by a comma.
        mvc.perform(get("/work/planyear/preExpend/viewExpend").cookie(a).param("id", saved.getId().toString())).andExpect(model().attribute("fileIds", fileId + ","));
        mvc.perform(delete("/work/planyear/preExpend/delete").cookie(a).param("id", saved.getId().toString())).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(PreventionExpend.class, saved.getId())).isNull();
        // Id 99 matches no record, so delete answers with state fail.
        mvc.perform(delete("/work/planyear/preExpend/delete").cookie(a).param("id", "99")).andExpect(jsonPath("$.state").value("fail"));
    }
}
