/*
 * Runs the worker training controller end to end in one ordered test. It creates a training, reads
 * it back through the page, per-staff, detail and staff-picker endpoints, deletes it and clears
 * all records. It then checks that another company's staff and trainings are refused. Between
 * calls, MemoryStore is inspected for queued NewBusinessDataUpdateMsg entries and for the training
 * records that remain.
 */
package cn.belrilia.web.controller.newcompliance;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceWorkerTrainRecords;
import cn.belrilia.modules.health.newcompliance.service.impl.NewBusinessDataUpdateRefreshServiceImpl.NewBusinessDataUpdateMsg;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class NewWorkerTrainControllerTest extends WebTestSupport {

    /** 新增培训（按人员表填姓名），按人员查，按本版培训选人员，删除，清空；每次保存登记合规项 09 更新；别企业人员的培训不给查，别企业的培训不给看、不删 */
    @Test
    void trainings() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/newcomplianceCompany/workerTrain/index").cookie(admin)).andExpect(view().name("/complianceCompany/workerTrain/index"));
        mvc.perform(get("/newcomplianceCompany/workerTrain/dataDetail").cookie(admin)).andExpect(view().name("/complianceCompany/workerTrain/dataDetail"));
        // The new training names staff 1 only.
        mvc.perform(post("/newcomplianceCompany/workerTrain/updateTrain").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"trainName\":\"粉尘防护\",\"trainDate\":\"2026-05-01 00:00:00\",\"staffIds\":\"1\"}")).andExpect(jsonPath("$.state").value("success"));
        // contains is order-sensitive: the new training is listed before the seeded 在岗职业卫生培训 one.
        mvc.perform(get("/newcomplianceCompany/workerTrain/pageData").cookie(admin)).andExpect(jsonPath("$.rows[*].trainName", contains("粉尘防护", "在岗职业卫生培训")));
        // Staff 1 appears in both trainings, so records is 2.
        mvc.perform(get("/newcomplianceCompany/workerTrain/getListByStaffId").cookie(admin).param("staffId", "1")).andExpect(jsonPath("$.records").value(2));
        // staffNames is filled from the staff table, where staff 1 is 管理员.
        mvc.perform(get("/newcomplianceCompany/workerTrain/getTrainInfo").cookie(admin).param("id", "20141")).andExpect(jsonPath("$.staffNames").value("管理员"));
        mvc.perform(get("/newcomplianceCompany/workerTrain/getStaffBySearch").cookie(admin).param("trainId", "20141")).andExpect(jsonPath("$.result[*].staffId", contains(1)));
        mvc.perform(get("/newcomplianceCompany/workerTrain/getAllStaff").cookie(admin).param("trainId", "20141")).andExpect(jsonPath("$[0].staffList[*].id", contains(1)));
        // Updating by an id with no stored training returns the not-found message.
        mvc.perform(post("/newcomplianceCompany/workerTrain/updateTrain").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"id\":1,\"trainName\":\"x\"}"))
                .andExpect(jsonPath("$.content").value("培训记录不存在"));
        // The result is the deleted count, returned as a string.
        mvc.perform(post("/newcomplianceCompany/workerTrain/deleteByIds").cookie(admin).param("ids", "20141")).andExpect(jsonPath("$.result").value("1"));
        // At this point exactly one update message with code 09 is queued.
        assertThat(MemoryStore.all(NewBusinessDataUpdateMsg.class)).extracting(NewBusinessDataUpdateMsg::getCode).containsExactly("09");
        // Clearing removes every training record in the store, seeded ones included.
        mvc.perform(get("/newcomplianceCompany/workerTrain/clearComplianceStaffTrain").cookie(admin)).andExpect(jsonPath("$.result").value("完成"));
        assertThat(MemoryStore.all(NewComplianceWorkerTrainRecords.class)).isEmpty();
        // A lookup for the cleared training id still answers success.
        mvc.perform(get("/newcomplianceCompany/workerTrain/getStaffBySearch").cookie(admin).param("trainId", "20141")).andExpect(jsonPath("$.state").value("success"));
        // A staff member and a training for company 2, saved first so their assigned ids can be
        // used below.
        StaffInfo staff = new StaffInfo();
        staff.setCid(2L);
        MemoryStore.save(staff);
        NewComplianceWorkerTrainRecords other = new NewComplianceWorkerTrainRecords();
        other.setCid(2L);
        other.setStaffIds("" + staff.getId());
        MemoryStore.save(other);
        // Both reads are refused with no rows, so neither the staff id nor the training id reaches
        // another company's data.
        mvc.perform(get("/newcomplianceCompany/workerTrain/getListByStaffId").cookie(admin).header("X-Requested-With", "XMLHttpRequest").param("staffId", "" + staff.getId()))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.rows").doesNotExist());
        mvc.perform(get("/newcomplianceCompany/workerTrain/getTrainInfo").cookie(admin).header("X-Requested-With", "XMLHttpRequest").param("id", "" + other.getId()))
                .andExpect(jsonPath("$.state").value("fail"));
        // The delete fails and the record is still in the store afterwards.
        mvc.perform(post("/newcomplianceCompany/workerTrain/deleteByIds").cookie(admin).param("ids", "" + other.getId())).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(NewComplianceWorkerTrainRecords.class, other.getId())).isNotNull();
    }
}
