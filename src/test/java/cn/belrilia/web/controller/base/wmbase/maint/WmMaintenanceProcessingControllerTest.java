/*
 * Walks open maintenance records through their life. It adds a record with two areas, lists the
 * open records, marks record 9400 complete and views it, then deletes the new record. The open
 * list holds only incomplete records, so it ends empty once 9400 is completed and the new record
 * is deleted. The area links of the deleted record go with it.
 */
package cn.belrilia.web.controller.base.wmbase.maint;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetail;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailArea;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class WmMaintenanceProcessingControllerTest extends WebTestSupport {

    /** 待处理的维护：新增（带区域）、列出、编辑为已完成后移出、查看、删除连同区域 */
    @Test
    void openMaintenance() throws Exception {
        Cookie admin = admin();
        // The add page's staffNum must equal the number of users whose cid is 1, counted here
        // straight from MemoryStore. Calling equals on Long.valueOf(1) keeps a null cid from
        // throwing.
        long users = MemoryStore.list(SysUser.class, u -> Long.valueOf(1).equals(u.getCid())).size();
        mvc.perform(get("/wmbase/maint/proce/add").cookie(admin)).andExpect(model().attribute("staffNum", (int) users));
        // areaList[n].areaId binds into a list of area links. $.result holds the new record's id,
        // which is read back as a string.
        String body = mvc.perform(post("/wmbase/maint/proce/addSave").cookie(admin).param("mainteReason", "补设告知卡").param("time", "2026-12-01")
                .param("contactName", "张三").param("areaList[0].areaId", "1").param("areaList[1].areaId", "2")).andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(body, "$.result").toString();
        // No org id is sent, yet the stored record carries org "1".
        assertThat(MemoryStore.get(WmMaintenanceDetail.class, id).getOrgId()).isEqualTo("1");
        // The new record sorts first. concatArea joins its area names with 、 and serialNum numbers
        // the rows from 1.
        mvc.perform(post("/wmbase/maint/proce/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].mainteReason", contains("补设告知卡", "更换褪色的警示标识")))
                .andExpect(jsonPath("$.rows[0].concatArea").value("一号厂房、一号厂房/喷涂车间")).andExpect(jsonPath("$.rows[1].serialNum").value(2));
        // Record 9400 starts with one area link.
        mvc.perform(get("/wmbase/maint/proce/edit/9400").cookie(admin)).andExpect(model().attribute("areaList", hasSize(1)));
        // isComplete=true moves 9400 out of the open list. The reply echoes the id 9400.
        mvc.perform(post("/wmbase/maint/proce/editSave").cookie(admin).param("id", "9400").param("isComplete", "true").param("areaList[0].areaId", "1"))
                .andExpect(jsonPath("$.result").value(9400));
        // In complete mode the view of 9400 reports two areas, and the mode is passed through to
        // the model as type.
        mvc.perform(get("/wmbase/maint/proce/view/9400/complete").cookie(admin)).andExpect(model().attribute("areas", hasSize(2)))
                .andExpect(model().attribute("detail", hasProperty("isComplete", is(true)))).andExpect(model().attribute("type", "complete"));
        mvc.perform(post("/wmbase/maint/proce/del/" + id).cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        // No open records remain: the new one is deleted and 9400 is complete.
        mvc.perform(post("/wmbase/maint/proce/listData").cookie(admin)).andExpect(jsonPath("$.records").value(0));
        // Deleting the new record also removed its area links. Only the links of 9400 and 9410
        // remain.
        assertThat(MemoryStore.all(WmMaintenanceDetailArea.class)).extracting(WmMaintenanceDetailArea::getMainId).containsOnly(9400L, 9410L);
    }
}
