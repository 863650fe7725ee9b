/*
 * Drives the yearly-plan work-item endpoints through MockMvc as the admin user, checking replies
 * against the in-memory store. While a plan is unsaved, its work items travel as a JSON array
 * string. Each add, edit or del call takes the current string in the "details" parameter and
 * returns the updated array in $.result. The next call must pass that returned string back, so the
 * calls form a chain. The second test sends requests that each lack one required field and checks
 * the first message reported.
 */
package cn.belrilia.web.controller.work.planyear;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.alibaba.fastjson.JSON;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import java.util.List;
import org.junit.jupiter.api.Test;

class PlanYearDetailControllerTest extends WebTestSupport {

    /**
     * Posts an item with fixed category, content, date and manager plus the given name, passing
     * the previous held string, and returns the new held string read from $.result.
     */
    private String add(Cookie a, String name, String details) throws Exception {
        return JsonPath.read(mvc.perform(post("/work/planyear/detail/add").cookie(a).param("bussnissModularId", "1").param("planWorkName", name)
                .param("workContent", "内容").param("planImplDate", "2027-03-01").param("managerId", "1").param("details", details))
                .andReturn().getResponse().getContentAsString(), "$.result");
    }

    /** 未保存计划的工作暂存于表单：新增追加、编辑改写、删除移出（记录置无效），按 id 串列出 */
    @Test
    void heldItems() throws Exception {
        Cookie a = admin();
        // The inner call runs first with an empty string, giving a one-item array holding 乙. The
        // outer call receives that array and appends 甲, so the result is 乙 then 甲.
        String details = add(a, "甲", add(a, "乙", ""));
        List<PlanYearDetail> held = JSON.parseArray(details, PlanYearDetail.class);
        assertThat(held).extracting(PlanYearDetail::getPlanWorkName).containsExactly("乙", "甲");
        // Ids are joined with a trailing comma, the form listData reads from detailIds; the
        // manager id 1 is expected to resolve to 管理员 for both rows.
        String ids = held.get(0).getId() + "," + held.get(1).getId() + ",";
        mvc.perform(post("/work/planyear/detail/listData").cookie(a).param("detailIds", ids))
                .andExpect(jsonPath("$.rows[*].managerName", contains("管理员", "管理员"))).andExpect(jsonPath("$.rows[0].modular.modularCode").value("hccheckplan"));
        // Edits the first held item but sends the original details string. The returned array
        // keeps the item's position, so 丙 replaces 乙 at index 0 and 甲 stays second.
        String edited = JsonPath.read(mvc.perform(post("/work/planyear/detail/edit").cookie(a).param("id", held.get(0).getId().toString()).param("bussnissModularId", "2")
                .param("planWorkName", "丙").param("workContent", "c").param("planImplDate", "2027-04-01").param("managerId", "2").param("details", details))
                .andReturn().getResponse().getContentAsString(), "$.result");
        assertThat(JSON.parseArray(edited, PlanYearDetail.class)).extracting(PlanYearDetail::getPlanWorkName).containsExactly("丙", "甲");
        // Passes the edited string, not the original, so the result keeps 丙; removing 甲's id
        // leaves only that one item.
        String left = JsonPath.read(mvc.perform(post("/work/planyear/detail/del/" + held.get(1).getId()).cookie(a).param("details", edited))
                .andReturn().getResponse().getContentAsString(), "$.result");
        assertThat(JSON.parseArray(left, PlanYearDetail.class)).extracting(PlanYearDetail::getPlanWorkName).containsExactly("丙");
        // Deletion only marks the stored record invalid; it is still found by id.
        assertThat(MemoryStore.get(PlanYearDetail.class, held.get(1).getId()).getIsValid()).isFalse();
        // 13002 is a saved plan the store already holds; for it, the implementation state column
        // comes back as HTML containing a detailId_status field.
        mvc.perform(post("/work/planyear/detail/listDataEdit").cookie(a).param("id", "13002"))
                .andExpect(jsonPath("$.rows[0].implStateName", containsString("name=\"detailId_status\"")));
        mvc.perform(get("/work/planyear/detail/getWorkSubtypeByWorkType").cookie(a).param("workType", "1"))
                .andExpect(model().attribute("subtypes", CheckTypeEnum.values()));
    }

    /** 必填项：工作类别、名称、内容、计划日期、分配人；编辑须有 id */
    @Test
    void requiredFields() throws Exception {
        Cookie a = admin();
        // Only the name is sent, so the missing category is reported first; the next request
        // supplies the category, so the name check fails instead.
        mvc.perform(post("/work/planyear/detail/add").cookie(a).param("planWorkName", "x")).andExpect(jsonPath("$.content").value("请选择工作类别"));
        mvc.perform(post("/work/planyear/detail/add").cookie(a).param("bussnissModularId", "1")).andExpect(jsonPath("$.content").value("工作名称不得为空"));
        // Category, name, content and date are all present, leaving the missing managerId as the
        // first failure.
        mvc.perform(post("/work/planyear/detail/add").cookie(a).param("bussnissModularId", "1").param("planWorkName", "x").param("workContent", "y")
                .param("planImplDate", "2027-01-01")).andExpect(jsonPath("$.content").value("分配人不得为空"));
        // An edit without an id fails before any field checks.
        mvc.perform(post("/work/planyear/detail/edit").cookie(a)).andExpect(jsonPath("$.content").value("无法获取该条数据"));
    }
}
