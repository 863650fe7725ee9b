/*
 * Drives the staff work-nature endpoints through MockMvc with an admin session cookie. The first
 * test runs as one ordered chain: it opens the edit form, creates a record, updates another record
 * and lists both. It then deletes one and checks that a single record is left. Each list assertion
 * depends on the saves before it. The test ends by storing a staff member and a work-nature record
 * under company id 2 and expects the admin to be refused both. A second test covers saving a
 * record whose id does not exist.
 */
package cn.belrilia.web.controller.base.staff;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class StaffWorkNatureControllerTest extends WebTestSupport {

    private static final String P = "/base/staff/staffInfo/";

    /** 作业性质：新增放射作业、改为特殊工种、列表、删除；别企业员工的作业性质看不到 */
    @Test
    void workNature() throws Exception {
        Cookie admin = admin();
        // With only staffId the form is for a new record: the model must carry that staffId and
        // isWork true, and the special-operations options must not include the placeholder "请选择"
        // entry.
        mvc.perform(get(P + "workNatureEdit").cookie(admin).param("staffId", "6001"))
                .andExpect(model().attribute("data", allOf(hasProperty("staffId", is(6001L)), hasProperty("isWork", is(true)))))
                .andExpect(model().attribute("specialOperationsParam", hasItem(hasProperty("paramName", is("电工作业")))))
                .andExpect(model().attribute("specialOperationsParam", not(hasItem(hasProperty("paramName", is("请选择"))))));
        // No id, so a new record is created; with nature 1 the workType in the response comes from
        // radiationWork, here "1A".
        mvc.perform(post(P + "workNatureSave").cookie(admin).param("staffId", "6001").param("nature", "1").param("radiationWork", "1A"))
                .andExpect(jsonPath("$.result.natureName").value("放射作业")).andExpect(jsonPath("$.result.workType").value("1A"));
        // Here 6001 is a work-nature record id, not the staff id; nature 3 makes specialWork
        // (6003) the workType, as the list below confirms.
        mvc.perform(post(P + "workNatureSave").cookie(admin).param("id", "6001").param("nature", "3").param("specialWork", "6003"))
                .andExpect(jsonPath("$.content").value("保存成功！"));
        // Exactly two rows are expected, with the updated special-work record first and the
        // radiation record second.
        mvc.perform(post(P + "getWorkNatureListData").cookie(admin).param("staffId", "6001"))
                .andExpect(jsonPath("$.rows[*].natureName", contains("特殊工种", "放射作业"))).andExpect(jsonPath("$.rows[0].workType").value("6003"));
        mvc.perform(get(P + "deleteWorkNature").cookie(admin).param("id", "6001")).andExpect(jsonPath("$.content").value("删除成功！"));
        // Deleting record 6001 leaves only the radiation record created above, so the count drops
        // from 2 to 1.
        mvc.perform(post(P + "getWorkNatureListData").cookie(admin).param("staffId", "6001")).andExpect(jsonPath("$.records").value(1));
        StaffInfo staff = new StaffInfo();
        staff.setCid(2L);
        MemoryStore.save(staff);
        WorkNatureInfo nature = new WorkNatureInfo();
        nature.setCid(2L);
        nature.setStaffId(staff.getId());
        nature.setCertificateNo("Z-2");
        MemoryStore.save(nature);
        // The XMLHttpRequest header makes the refusal come back as JSON with state "fail" and no
        // rows field, instead of an error page.
        mvc.perform(post(P + "getWorkNatureListData").cookie(admin).header("X-Requested-With", "XMLHttpRequest").param("staffId", "" + staff.getId()))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.rows").doesNotExist());
        // A plain page request for the other company's record renders the default error view.
        mvc.perform(get(P + "workNatureEdit").cookie(admin).param("id", "" + nature.getId())).andExpect(view().name("commons/error/default"));
    }

    /** 修改不存在的作业性质时保存失败 */
    @Test
    void saveMissing() throws Exception {
        // Id 6999 matches no record, so an update must fail rather than create a new row.
        mvc.perform(post(P + "workNatureSave").cookie(admin()).param("id", "6999").param("nature", "2"))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content").value("保存失败！"));
    }
}
