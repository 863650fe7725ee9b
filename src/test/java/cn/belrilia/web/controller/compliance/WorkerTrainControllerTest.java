/*
 * Tests the worker training controller. It covers the view pages, staff picking grouped by
 * department, and creating, editing, querying, deleting and clearing trainings. Each successful
 * save of a training queues a BusinessDataUpdateMsg for compliance item 09. The first test runs as
 * one continuous scenario: the id parsed from the create response feeds the later edit, query and
 * delete calls. The cid checks at the end show that records and staff of company 2 stay invisible
 * to company 1's admin. The second test runs as user2 and checks that clearing without the
 * permission leaves the record count unchanged.
 */
package cn.belrilia.web.controller.compliance;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.compliance.entity.ComplianceWorkerTrainRecords;
import cn.belrilia.modules.health.compliance.service.impl.BusinessDataUpdateRefreshServiceImpl.BusinessDataUpdateMsg;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class WorkerTrainControllerTest extends WebTestSupport {

    /** 按培训或姓名选部门人员，新增、修改、按人员查、删除劳动者培训；保存即登记合规项 09 更新；缺名称失败；清空；别企业的培训不给看、不删，别企业人员的培训不给查 */
    @Test
    void trainings() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/complianceCompany/workerTrain/index").cookie(admin)).andExpect(view().name("views/complianceCompanyNew/workerTrain/index"));
        mvc.perform(get("/complianceCompany/workerTrain/dataDetail").cookie(admin)).andExpect(model().attribute("cid", 1L));
        // With a trainId, staff are grouped by organisation; training 20041 covers only 管理员 in
        // 总经理办公室.
        mvc.perform(get("/complianceCompany/workerTrain/getAllStaff").cookie(admin).param("trainId", "20041"))
                .andExpect(jsonPath("$[*].organizationName", contains("总经理办公室"))).andExpect(jsonPath("$[0].staffList[*].staffName", contains("管理员")));
        mvc.perform(get("/complianceCompany/workerTrain/getAllStaff").cookie(admin).param("staffName", "张"))
                .andExpect(jsonPath("$[*].organizationName", contains("生产部"))).andExpect(jsonPath("$[0].staffList[*].staffName", contains("张三")));
        // The new training's id is pulled out of the raw JSON by regex from the numeric "result"
        // field, so it stays a string for the later params.
        String id = mvc.perform(post("/complianceCompany/workerTrain/updateTrain").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"trainName\":\"防噪声培训\",\"trainHours\":2,\"staffIds\":\"1\"}")).andReturn().getResponse().getContentAsString().replaceAll(".*\"result\":(\\d+).*", "$1");
        mvc.perform(get("/complianceCompany/workerTrain/pageData").cookie(admin).param("trainName", "噪声"))
                .andExpect(jsonPath("$.rows[*].trainName", contains("防噪声培训"))).andExpect(jsonPath("$.rows[0].staffNum").value(1));
        // changeState=0 updates the training created above in place rather than creating a new
        // one.
        mvc.perform(post("/complianceCompany/workerTrain/updateTrain").cookie(admin).param("changeState", "0").contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":" + id + ",\"trainName\":\"防噪声复训\",\"staffIds\":\"1\"}"));
        mvc.perform(get("/complianceCompany/workerTrain/getTrainInfo").cookie(admin).param("id", id)).andExpect(jsonPath("$.trainName").value("防噪声复训"));
        // Staff 1 is now in the new training and in the existing 20041, giving two records.
        mvc.perform(get("/complianceCompany/workerTrain/getListByStaffId").cookie(admin).param("staffId", "1")).andExpect(jsonPath("$.records").value(2));
        mvc.perform(post("/complianceCompany/workerTrain/updateTrain").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"staffIds\":\"1\"}"))
                .andExpect(jsonPath("$.content").value("培训名称不能为空"));
        // There are exactly two 09 messages, one from the create and one from the update. The save
        // rejected for a missing name added none.
        assertThat(MemoryStore.all(BusinessDataUpdateMsg.class)).extracting(BusinessDataUpdateMsg::getCode).containsExactly("09", "09");
        // Deleting the new id and 20041 together reports 2 removed.
        mvc.perform(post("/complianceCompany/workerTrain/deleteByIds").cookie(admin).param("ids", id + ",20041")).andExpect(jsonPath("$.result").value("2"));
        // Creates one more record so that the clear below has something to remove.
        mvc.perform(post("/complianceCompany/workerTrain/updateTrain").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"trainName\":\"再训\"}"));
        mvc.perform(get("/complianceCompany/workerTrain/clearComplianceStaffTrain").cookie(admin)).andExpect(jsonPath("$.result").value("完成"));
        assertThat(MemoryStore.all(ComplianceWorkerTrainRecords.class)).isEmpty();
        mvc.perform(get("/complianceCompany/workerTrain/getAllStaff").cookie(admin)).andExpect(status().isOk());
        mvc.perform(get("/complianceCompany/workerTrain/getStaffBySearch").cookie(admin).param("staffName", "无此人")).andExpect(jsonPath("$.result.length()").value(0));
        ComplianceWorkerTrainRecords other = new ComplianceWorkerTrainRecords();
        other.setCid(2L);
        MemoryStore.save(other);
        // The X-Requested-With header makes the refusal come back as JSON with state fail instead
        // of a page.
        mvc.perform(get("/complianceCompany/workerTrain/getTrainInfo").cookie(admin).header("X-Requested-With", "XMLHttpRequest").param("id", "" + other.getId()))
                .andExpect(jsonPath("$.state").value("fail"));
        // Deleting company 2's record is refused, and the record is then confirmed to still be in
        // the store.
        mvc.perform(post("/complianceCompany/workerTrain/deleteByIds").cookie(admin).param("ids", "" + other.getId())).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(ComplianceWorkerTrainRecords.class, other.getId())).isNotNull();
        StaffInfo staff = new StaffInfo();
        staff.setCid(2L);
        MemoryStore.save(staff);
        other.setStaffIds("" + staff.getId());
        // Staff from company 2 cannot be queried. The response carries state fail and no rows
        // field at all.
        mvc.perform(get("/complianceCompany/workerTrain/getListByStaffId").cookie(admin).header("X-Requested-With", "XMLHttpRequest").param("staffId", "" + staff.getId()))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.rows").doesNotExist());
    }

    /** 无劳动者培训权限的用户不能清空 */
    @Test
    void clearNeedsPermission() throws Exception {
        // Takes the count before the call so the assertion can show that user2's clear removed
        // nothing.
        int before = MemoryStore.all(ComplianceWorkerTrainRecords.class).size();
        mvc.perform(get("/complianceCompany/workerTrain/clearComplianceStaffTrain").cookie(login("user2")));
        assertThat(MemoryStore.all(ComplianceWorkerTrainRecords.class)).isNotEmpty().hasSize(before);
    }
}
