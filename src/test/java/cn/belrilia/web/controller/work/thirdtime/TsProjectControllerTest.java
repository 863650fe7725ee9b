/*
 * Drives the third-time project controller through MockMvc, signed in with the admin cookie from
 * WebTestSupport, and checks JSON fields, model attributes or view names. Some tests also read
 * MemoryStore directly to confirm a deletion. The expectations rest on fixture data: projects
 * 17130 and 17131, one finished project listed first, and a number sequence under which the next
 * save gets TS2026002.
 */
package cn.belrilia.web.controller.work.thirdtime;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProject;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import java.util.List;
import org.junit.jupiter.api.Test;

class TsProjectControllerTest extends WebTestSupport {

    private static final String P = "/work/thirdtime/tsproject/";

    /** 新增项目（编号自动）、进行中与已完成列表、作废、删除、档案预览 */
    @Test
    void projects() throws Exception {
        Cookie admin = admin();
        // A save with only name, type and phrase gets the next generated number, and isFinish
        // comes back true for this input. TS2026002 assumes an earlier number is already taken in
        // the fixture data.
        mvc.perform(post(P + "save").cookie(admin).param("projectName", "三期仓库").param("projectType", "3").param("projectPhrase", "7"))
                .andExpect(jsonPath("$.result.projectNo").value("TS2026002")).andExpect(jsonPath("$.result.isFinish").value(true));
        // The finished list returns the fixture project first and the new one second, so rows[1]
        // is the new project and its type code 3 resolves to a display name.
        mvc.perform(post(P + "finishlistData").cookie(admin)).andExpect(jsonPath("$.rows[*].projectName", contains("一期厂房扩建", "三期仓库")))
                .andExpect(jsonPath("$.rows[1].projectTypeName").value("改建"));
        mvc.perform(post(P + "toVoidThirdtime").cookie(admin).param("id", "17130")).andExpect(jsonPath("$.content").value("作废成功"));
        // After 17130 is voided, the in-progress list (finish=false) holds no records.
        mvc.perform(post(P + "listData").cookie(admin).param("finish", "false")).andExpect(jsonPath("$.records").value(0));
        // The null lookup below shows that delete removes the row from the store rather than
        // flagging it.
        mvc.perform(post(P + "delThirdtime").cookie(admin).param("id", "17131")).andExpect(jsonPath("$.content").value("删除成功"));
        assertThat(MemoryStore.get(TsProject.class, 17131L)).isNull();
        // previewDoc still resolves the type name of 17130 after it was voided above.
        mvc.perform(post(P + "previewDoc").cookie(admin).param("tsProId", "17130")).andExpect(model().attribute("tsprojecttypeName", "新建"));
        mvc.perform(post(P + "addTsprojectPage").cookie(admin)).andExpect(model().attribute("projectPhrase", arrayWithSize(7)));
    }

    /** 删除一个项目后新增的项目不与现有项目同号 */
    @Test
    void projectNoAfterDelete() throws Exception {
        Cookie admin = admin();
        // The id of project A is read from the save response so that A can be deleted below.
        Object a = JsonPath.read(mvc.perform(post(P + "save").cookie(admin).param("projectName", "项目A")).andReturn().getResponse().getContentAsString(), "$.result.id");
        mvc.perform(post(P + "save").cookie(admin).param("projectName", "项目B"));
        mvc.perform(post(P + "delThirdtime").cookie(admin).param("id", a.toString()));
        mvc.perform(post(P + "save").cookie(admin).param("projectName", "项目C"));
        // No finish parameter is sent, so the list is read without that filter.
        List<String> nos = JsonPath.read(mvc.perform(post(P + "listData").cookie(admin)).andReturn().getResponse().getContentAsString(), "$.rows[*].projectNo");
        // Four rows cover the fixture projects plus B and C. doesNotHaveDuplicates catches a new
        // number that repeats one still in use after A was deleted.
        assertThat(nos).hasSize(4).doesNotHaveDuplicates();
    }

    /** 无名称保存、删除不存在的项目、非法页面名时失败 */
    @Test
    void projectErrors() throws Exception {
        Cookie admin = admin();
        // A save with no projectName is rejected with a message in content, not an error status.
        mvc.perform(post(P + "save").cookie(admin)).andExpect(jsonPath("$.content").value("项目名称不能为空"));
        // Id 1 is not a project, so delete reports state fail.
        mvc.perform(post(P + "delThirdtime").cookie(admin).param("id", "1")).andExpect(jsonPath("$.state").value("fail"));
        // goto/{page} maps the path segment to a view under work/thirdtime.
        mvc.perform(post(P + "goto/finish").cookie(admin)).andExpect(view().name("work/thirdtime/finish"));
    }

    /** 项目基本信息各页签与企业建筑物 */
    @Test
    void baseTabs() throws Exception {
        Cookie admin = admin();
        // isThirdPart=true selects the base_staff2 template, and the path id 17130 loads the
        // project so its type name reaches the model.
        mvc.perform(post("/work/thirdtime/base/staff/17130").cookie(admin).param("isThirdPart", "true"))
                .andExpect(view().name("work/thirdtime/base/base_staff2")).andExpect(model().attribute("tsprojecttypeName", "新建"));
        mvc.perform(post("/work/thirdtime/base/matter/17130").cookie(admin).param("isproduct", "true")).andExpect(view().name("work/thirdtime/base/base_matter2"));
        // gotoPage copies request parameters into the model, so x comes back as the string 1.
        mvc.perform(post("/work/thirdtime/base/gotoPage/base_gy").cookie(admin).param("x", "1")).andExpect(model().attribute("x", "1"));
        // Some fixture areas are left out of this list: 一号厂房 appears but 喷涂车间 does not.
        mvc.perform(post("/work/thirdtime/base/buildLijiulistdata").cookie(admin)).andExpect(jsonPath("$.rows[*].areaName", hasItem("一号厂房")))
                .andExpect(jsonPath("$.rows[*].areaName", not(hasItem("喷涂车间"))));
    }
}
