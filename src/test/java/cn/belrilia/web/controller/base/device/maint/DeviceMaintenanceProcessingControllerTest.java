/*
 * Tests the in-progress maintenance controller and its effect on the yearly plan. Saving
 * maintenance 7041 updates PlanYearDetail 7072, whose implResult becomes 1 while in progress and 2
 * once saved as finished. It returns to 0 when the maintenance is deleted. Both tests read
 * entities straight from MemoryStore after each request to confirm what the controller changed.
 */
package cn.belrilia.web.controller.base.device.maint;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.device.DeviceMaintenance;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFire;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class DeviceMaintenanceProcessingControllerTest extends WebTestSupport {

    /** 进行中的维护：按年列出、新增、修改（加附件，完成时年度计划明细记为实施完成）、查看、删除（计划明细回到未实施） */
    @Test
    void openMaintenance() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/device/maint/proce/index").cookie(admin).param("mainteYear", "2026")).andExpect(view().name("base/device/maintenance/index_proce"));
        // The expected staffNum is computed from the store: company 1 staff whose isValid is not
        // explicitly false, so a null flag still counts.
        mvc.perform(get("/device/maint/proce/add").cookie(admin)).andExpect(model().attribute("staffNum", MemoryStore.list(cn.belrilia.modules.health.entity.base.staff.StaffInfo.class, s -> s.getCid() == 1L && !Boolean.FALSE.equals(s.getIsValid())).size())).andExpect(model().attribute("deviceNum", 5));
        // Dates are posted as yyyy/MM/dd, and saveState false keeps the new record in progress.
        mvc.perform(post("/device/maint/proce/addSave").cookie(admin).param("mainteReason", "隔声罩检查").param("mainteTime", "2026/04/01").param("saveState", "false"))
                .andExpect(jsonPath("$.result").isNumber());
        // orgId is the string 1 even though no org was posted.
        assertThat(MemoryStore.findOne(DeviceMaintenance.class, m -> "隔声罩检查".equals(m.getMainteReason())).getOrgId()).isEqualTo("1");
        // The 2026 list shows the new record before 7041's 除尘器滤袋更换; the 2025 list is empty.
        mvc.perform(post("/device/maint/proce/listData").cookie(admin).param("mainteYear", "2026")).andExpect(jsonPath("$.rows[*].mainteReason", contains("隔声罩检查", "除尘器滤袋更换")));
        mvc.perform(post("/device/maint/proce/listData").cookie(admin).param("mainteYear", "2025")).andExpect(jsonPath("$.records").value(0));
        mvc.perform(get("/device/maint/proce/edit/7041").cookie(admin)).andExpect(view().name("base/device/maintenance/edit"))
                .andExpect(model().attribute("maint", org.hamcrest.Matchers.hasProperty("acceptorName", org.hamcrest.Matchers.is("张三"))));
        // saveState true with two fileid values creates one DeviceMaintenanceFire row per file, in
        // posted order, and sets plan detail 7072 to 2.
        mvc.perform(post("/device/maint/proce/editSave").cookie(admin).param("id", "7041").param("saveState", "true").param("acceptor", "1").param("fileid", "7061", "7062"))
                .andExpect(jsonPath("$.result").value(7041));
        assertThat(MemoryStore.list(DeviceMaintenanceFire.class, f -> f.getMaintId() == 7041L)).extracting(DeviceMaintenanceFire::getFileId).containsExactly(7061L, 7062L);
        PlanYearDetail detail = MemoryStore.get(PlanYearDetail.class, 7072);
        assertThat(detail.getImplResult()).isEqualTo((byte) 2);
        // Finished 7041 leaves the in-progress list, which without mainteYear shows only 隔声罩检查.
        mvc.perform(post("/device/maint/proce/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].mainteReason", contains("隔声罩检查")));
        mvc.perform(get("/device/maint/proce/view/7041/complete").cookie(admin)).andExpect(view().name("base/device/maintenance/view")).andExpect(model().attribute("type", "complete"));
        // Deletion is soft: 7041 stays with isValid false. The detail object fetched before the
        // delete now reads 0, so the store returns the same instance the controller changes.
        mvc.perform(post("/device/maint/proce/del/7041").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(DeviceMaintenance.class, 7041).getIsValid()).isFalse();
        assertThat(detail.getImplResult()).isEqualTo((byte) 0);
    }

    /** 进行中的修改同步为实施中（未填负责人时取计划负责人）；修改不存在的记录时报错 */
    @Test
    void progressAndMissing() throws Exception {
        Cookie admin = admin();
        // An in-progress save copies the new mainteReason into implWorkName and sets implResult to
        // 1. With no acceptor posted, implManagerId is 1.
        mvc.perform(post("/device/maint/proce/editSave").cookie(admin).param("id", "7041").param("saveState", "false").param("mainteReason", "滤袋更换（二期）"));
        assertThat(MemoryStore.get(PlanYearDetail.class, 7072)).extracting(PlanYearDetail::getImplResult, PlanYearDetail::getImplWorkName, PlanYearDetail::getImplManagerId)
                .containsExactly((byte) 1, "滤袋更换（二期）", 1L);
        // Unknown id 9999 reports 维护记录不存在, read as JSON because of the XMLHttpRequest header.
        mvc.perform(post("/device/maint/proce/editSave").cookie(admin).header("X-Requested-With", "XMLHttpRequest").param("id", "9999").param("saveState", "true"))
                .andExpect(jsonPath("$.content").value("维护记录不存在"));
    }
}
