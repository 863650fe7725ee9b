/*
 * Drives the warning-sign endpoints under /wmbase through MockMvc with the admin() cookie, and
 * checks rendered views, JSON replies, .xls exports and the rows left in MemoryStore. Each test
 * walks one workflow in order. Later requests read records that earlier ones created or changed,
 * so the steps cannot be reordered freely. The main test adds a sign, lists, edits, views and
 * exports it, and finally deletes it. It then checks that the sign's photo and content links are
 * gone while sign 9100 and its content link remain.
 */
package cn.belrilia.web.controller.base.wmbase;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.wmbase.WmBase;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseContent;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseFile;
import cn.belrilia.modules.health.entity.base.wmbase.WmContentType;
import cn.belrilia.modules.health.service.sys.impl.SysCoreWorkModuleCorrelationServiceImpl.CoreWorkComplete;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.jayway.jsonpath.JsonPath;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class WmBaseControllerTest extends WebTestSupport {

    /** 登记警示标识：按区域列出、新增、编辑为告知卡、查看、克隆、导出、删除 */
    @Test
    void signRegister() throws Exception {
        Cookie admin = admin();
        // The areaId string is bound to a Long, so the model holds 2L. Opening the index is
        // expected to leave exactly one CoreWorkComplete, with business id 2.
        mvc.perform(get("/wmbase/index").cookie(admin).param("areaId", "2")).andExpect(view().name("base/wmbase/index"))
                .andExpect(model().attribute("areaId", 2L));
        assertThat(MemoryStore.all(CoreWorkComplete.class)).extracting(CoreWorkComplete::getBusinessId).containsExactly(2L);
        // Adds a sign in area 1 with two content ids, one photo file and one harm factor. The JSON
        // reply carries the new sign's id in $.result.
        String body = mvc.perform(post("/wmbase/addSave").cookie(admin).param("areaId", "1").param("signType", "1").param("positionAddr", "仓库门口")
                .param("contentId", "113", "114").param("photoFileIds", "5").param("harmfactorid", "567")).andReturn().getResponse().getContentAsString();
        // JsonPath returns a boxed number whose type depends on its size, so the value is widened
        // through Number.
        Long id = ((Number) JsonPath.read(body, "$.result")).longValue();
        // No org id is sent with addSave, yet the stored sign must carry org "1".
        assertThat(MemoryStore.get(WmBase.class, id).getOrgId()).isEqualTo("1");
        // signType 1 matches two signs, the new one and 9100. Row 0's content joins its phrase
        // texts with 、 and its nameChs shows the harm factor name. Row 1's areaName is the parent
        // and child area names joined with /.
        mvc.perform(post("/wmbase/listData").cookie(admin).param("signType", "1"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[0].content").value("戴防尘口罩、噪声有害"))
                .andExpect(jsonPath("$.rows[0].nameChs").value("噪声")).andExpect(jsonPath("$.rows[1].areaName").value("一号厂房/喷涂车间"));
        // Filtering by area 2 returns only the sign at the spray-shop entrance, so the new sign in
        // area 1 is left out.
        mvc.perform(post("/wmbase/listData").cookie(admin).param("areaId", "2")).andExpect(jsonPath("$.rows[*].positionAddr", contains("喷涂车间入口")));
        // Edit posts the content as content_id, while add posted contentId. It switches the sign
        // to type 2 with the single content 115, and later assertions depend on that.
        mvc.perform(post("/wmbase/editSave").cookie(admin).param("id", id.toString()).param("signType", "2").param("content_id", "115").param("positionAddr", "仓库"))
                .andExpect(jsonPath("$.state").value("success"));
        // After the edit the view's content is 戴护耳器. Area 1 shows as 一号厂房 without a parent path.
        mvc.perform(get("/wmbase/view/" + id).cookie(admin)).andExpect(view().name("base/wmbase/view"))
                .andExpect(model().attribute("content", hasProperty("content", is("戴护耳器"))))
                .andExpect(model().attribute("wmbase", hasProperty("areaName", is("一号厂房"))));
        mvc.perform(get("/wmbase/clone/9100").cookie(admin)).andExpect(view().name("base/wmbase/clone"))
                .andExpect(model().attribute("wmbase", hasProperty("areaName", is("一号厂房/喷涂车间"))));
        // Sign 9100 has exactly one linked content.
        mvc.perform(get("/wmbase/edit/9100").cookie(admin)).andExpect(model().attribute("contentList", hasSize(1)));
        // The add page resolves the area from its name, so 喷涂车间 gives area id 2.
        mvc.perform(get("/wmbase/add").cookie(admin).param("areaName", "喷涂车间").param("type", "x")).andExpect(view().name("base/wmbase/add"))
                .andExpect(model().attribute("area", hasProperty("id", is(2L))));
        // The sheet 警示标识 holds a header row plus one row per sign, so a last row index of 2 means
        // two signs. Row 1 joins column 0, where type 2 renders as 告知卡, with column 4, the
        // content.
        byte[] xls = mvc.perform(get("/wmbase/export").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("警示标识");
        assertThat(sheet.getLastRowNum()).isEqualTo(2);
        assertThat(sheet.getRow(1).getCell(0).getStringCellValue() + sheet.getRow(1).getCell(4).getStringCellValue()).isEqualTo("告知卡戴护耳器");
        // Deleting the new sign must also drop its photo link and content links. Only sign 9100
        // and its own content link survive, and 9100 has no photo links.
        mvc.perform(post("/wmbase/del/" + id).cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(WmBase.class)).extracting(WmBase::getId).containsExactly(9100L);
        assertThat(MemoryStore.all(WmBaseFile.class)).isEmpty();
        assertThat(MemoryStore.all(WmBaseContent.class)).extracting(WmBaseContent::getBaseId).containsExactly(9100L);
    }

    /** 区域无危害因素时取下级区域的，加上岗位的，并推荐对应警示内容 */
    @Test
    void suggestForAreaAndWork() throws Exception {
        Cookie admin = admin();
        // hasItems checks membership only, so extra or repeated factors and phrases would still
        // pass.
        mvc.perform(post("/wmbase/getWarningItemByAreaAndWork").cookie(admin).param("areaId", "1").param("workId", "2"))
                .andExpect(jsonPath("$.result.harmList[*].harmName", hasItems("矽尘", "苯", "高温", "噪声")))
                .andExpect(jsonPath("$.result.contentList[*].content", hasItems("注意防尘", "戴防尘口罩")));
        // A work id with no matching data and no area gives two empty lists, not an error.
        mvc.perform(post("/wmbase/getWarningItemByAreaAndWork").cookie(admin).param("workId", "99"))
                .andExpect(jsonPath("$.result.harmList").isEmpty()).andExpect(jsonPath("$.result.contentList").isEmpty());
    }

    /** 示例图片只给公共内容中序号不超过 25 的，另有常见要求与图片预览 */
    @Test
    void referenceMaterial() throws Exception {
        Cookie admin = admin();
        // Each pair is {id, cid}. Three rows use cid 0 and id 120 uses cid 1, so 120 is not among
        // the common contents.
        for (long[] r : new long[][]{{113, 0}, {130, 0}, {140, 0}, {120, 1}}) {
            WmContentType c = new WmContentType();
            c.setId(r[0]);
            c.setCid(r[1]);
            c.setContent("当心中毒");
            MemoryStore.save(c);
        }
        // The id list ends with empty items that must be skipped. 120 is dropped as non-common and
        // 140 as over the limit of 25. Each picUrl combines a B code with the content text, in the
        // order the ids were given.
        mvc.perform(get("/wmbase/viewWmbaseExample").cookie(admin).param("contendIds", "113,130,140,120,,"))
                .andExpect(view().name("base/wmbase/wmbaseExample"))
                .andExpect(model().attribute("wmList", contains(hasProperty("picUrl", is("B02_当心中毒.png")),
                        hasProperty("picUrl", is("B19_当心中毒.png")))));
        mvc.perform(get("/wmbase/viewCommonRequirement").cookie(admin)).andExpect(view().name("base/wmbase/commonRequirement"));
        // showImg only echoes picUrl back into the model, unchanged.
        mvc.perform(get("/wmbase/showImg").cookie(admin).param("picUrl", "/upload/a.png")).andExpect(model().attribute("picUrl", "/upload/a.png"));
    }
}
