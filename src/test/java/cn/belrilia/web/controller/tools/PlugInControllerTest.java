/*
 * Tests selector dialogs and lookup data under /toole/plugIns as the admin: dialog model
 * attributes, harm factor lists drawn from shared and company-owned rows, adding and deleting
 * custom factors, the organisation tree, and the industry, disease and special-operation lists.
 * harmlist takes the harmlist model entry and casts it to the type each caller names. Because the
 * cast is unchecked, a wrong element type only fails when the elements are extracted.
 * customHarmFactor moves record 4015 to cid 2 in MemoryStore to check that delete is refused for
 * it.
 */
package cn.belrilia.web.controller.tools;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import cn.belrilia.modules.health.enums.hccheckplan.OccTypeEnum;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.MvcResult;

class PlugInControllerTest extends WebTestSupport {

    @SuppressWarnings("unchecked")
    private <T> List<T> harmlist(MvcResult r) {
        // Returns null when the model has no harmlist entry.
        return (List<T>) r.getModelAndView().getModel().get("harmlist");
    }

    /** 选择框页面带回传入的参数；防护措施页列出防护用品分类 */
    @Test
    void selectorDialogs() throws Exception {
        Cookie admin = admin();
        // workId comes back converted to Long 2, while staffIds stays as the raw string.
        mvc.perform(get("/toole/plugIns/selectShieldMore").param("workId", "2").param("staffIds", "1,2").cookie(admin))
                .andExpect(view().name("/plugIns/selectShieldMore")).andExpect(model().attribute("workId", 2L)).andExpect(model().attribute("staffIds", "1,2"));
        mvc.perform(get("/toole/plugIns/selectDevice").param("onlyCommonly", "1").cookie(admin)).andExpect(model().attribute("onlyCommonly", true));
        // onlyCommonly 1 sets the attribute to true; 0 leaves it out entirely.
        mvc.perform(get("/toole/plugIns/selectDevice").param("onlyCommonly", "0").cookie(admin)).andExpect(model().attributeDoesNotExist("onlyCommonly"));
        mvc.perform(get("/toole/plugIns/selectProtect").param("more", "true").cookie(admin)).andExpect(view().name("/plugIns/selectProtect"))
                .andExpect(model().attribute("classList", hasSize(MemoryStore.all(ProtectListClass.class).size())))
                .andExpect(model().attribute("classList", hasItems(hasProperty("className", is("呼吸防护")), hasProperty("className", is("听力防护")))));
        for (String v : new String[]{"index", "areaSelectMore", "selectOneStaffInfo", "selectOneWorkRoleInfo", "selectMoreWorkRoleInfo", "selectOneTpCompany",
                "selectStaffCerts", "selectMoreHarmArea", "getExamPage", "selectTrainVideos", "selectOneEvaluate", "selectOneHcCheckType"}) {
            // Each view must forward to a JSP that exists under src/main/webapp; as(v) names the
            // failing view in the assertion message.
            String jsp = mvc.perform(get("/toole/plugIns/" + v).cookie(admin)).andReturn().getResponse().getForwardedUrl();
            assertThat(new java.io.File("src/main/webapp" + jsp)).as(v).isFile();
        }
    }

    /** 危害因素选项：公共库与本企业自定义的，按名称与类别过滤、按类别分组；禁忌证与疑似职业病来自字典；岗位接触的因素 */
    @Test
    void pickHarmFactors() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/toole/plugIns/harmfactors").param("keyword", "苯").cookie(admin))
                .andExpect(jsonPath("$.result[0].typeName").value("化学因素")).andExpect(jsonPath("$.result[0].factorList[*].nameCh", contains("苯", "甲苯", "二甲苯")));
        MvcResult r = mvc.perform(get("/toole/plugIns/sselect/harmfactors-listdata").param("harmTypes", "化学因素").param("selectIds", "4011").cookie(admin)).andReturn();
        // The company's own factor 喷漆漆雾 appears among the shared chemical ones, and
        // containsExactly fixes its position.
        assertThat(this.<HarmFactor>harmlist(r)).extracting(HarmFactor::getNameCh).containsExactly("苯", "甲苯", "喷漆漆雾", "二甲苯");
        r = mvc.perform(get("/toole/plugIns/sselect/harmfactors2").param("parameter", "高").cookie(admin)).andReturn();
        assertThat(this.<HarmFactor>harmlist(r)).extracting(HarmFactor::getNameCh).containsExactly("高温");
        // The result is a JSON object keyed by type name.
        mvc.perform(get("/toole/plugIns/listHarm").param("type", "粉尘").cookie(admin)).andExpect(jsonPath("$.粉尘[*].nameCh", contains("矽尘", "电焊烟尘")));
        // harmTypes takes a comma-separated list, and this pair yields two entries.
        mvc.perform(get("/toole/plugIns/sselect/harmfactorsHxFc-listdata").param("harmTypes", "粉尘,物理因素").cookie(admin))
                .andExpect(model().attribute("harmlist", hasSize(2)));
        mvc.perform(get("/toole/plugIns/sselect/zyjjzFactors-listdata").param("parameter", "肝").cookie(admin))
                .andExpect(model().attribute("harmlist", hasSize(1)));
        mvc.perform(get("/toole/plugIns/sselect/yszybFactors-listdata").cookie(admin))
                .andExpect(model().attribute("harmlist", hasItems(hasProperty("nameCh", is("职业性慢性苯中毒")), hasProperty("nameCh", is("职业性噪声聋")))));
        r = mvc.perform(get("/toole/plugIns/sselect/moreHarmfactorsData").cookie(admin)).andReturn();
        // Job names of a factor are joined with 、, so one entry lists two jobs.
        assertThat(this.<HarmfactorWorkInfo>harmlist(r)).extracting(HarmfactorWorkInfo::getWorkNames).contains("喷漆工、职业卫生管理员", "喷漆工");
        r = mvc.perform(get("/toole/plugIns/sselect/singleSelectHarmfactor3").param("parameter", "苯").cookie(admin)).andReturn();
        // This selector returns only id 4011 for 苯, unlike the keyword search above, which also
        // returned 甲苯 and 二甲苯.
        assertThat(this.<HarmFactor>harmlist(r)).extracting(HarmFactor::getId).containsExactly(4011L);
        // Type 2 is shown as OccTypeEnum.CHEMICAL.
        mvc.perform(get("/toole/plugIns/selectOneOccupationalRiskFactors").param("type", "2").cookie(admin)).andExpect(model().attribute("OccType", OccTypeEnum.CHEMICAL));
    }

    /** 添加本企业自定义危害因素（重名拒绝），删除自定义的（公共库的、他企业的不能删） */
    @Test
    void customHarmFactor() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/toole/plugIns/addCustomFactor").param("nameCh", "松香烟").param("type", "化学因素").cookie(admin))
                .andExpect(jsonPath("$.content").value("添加成功")).andExpect(jsonPath("$.result.cid").value(1));
        mvc.perform(post("/toole/plugIns/addCustomFactor").param("nameCh", "苯").param("type", "化学因素").cookie(admin))
                .andExpect(jsonPath("$.content").value("已存在该危害因素名称"));
        HarmFactor added = MemoryStore.findOne(HarmFactor.class, f -> "松香烟".equals(f.getNameCh()));
        // 4011 is a shared row with no company, and deleting it fails.
        mvc.perform(post("/toole/plugIns/del").param("id", "4011").cookie(admin)).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post("/toole/plugIns/del").param("id", added.getId().toString()).cookie(admin)).andExpect(jsonPath("$.content").value("删除成功"));
        // Only rows with a cid are company-owned, and after the delete only 喷漆漆雾 remains.
        assertThat(MemoryStore.list(HarmFactor.class, f -> f.getCid() != null)).extracting(HarmFactor::getNameCh).containsExactly("喷漆漆雾");
        // Moving 4015 to cid 2 makes it another company's factor, so the admin's delete fails and
        // the row stays.
        MemoryStore.get(HarmFactor.class, 4015L).setCid(2L);
        mvc.perform(post("/toole/plugIns/del").param("id", "4015").cookie(admin)).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(HarmFactor.class, 4015L)).isNotNull();
    }

    /** 服务机构选择树：按企业地区（含上级地区）与类型，以拼音首字母分组 */
    @Test
    void pickOrganisation() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/toole/plugIns/selectOrgList.json").cookie(admin))
                .andExpect(jsonPath("$[*].name", contains("浙江安康检测技术有限公司", "杭州职业健康体检中心", "演示测试机构"))).andExpect(jsonPath("$[*].pId", contains("Z", "H", "Y")));
        // orgType and name filter together and leave one organisation.
        mvc.perform(get("/toole/plugIns/selectOrgList.json").param("orgType", "2").param("name", "体检").cookie(admin)).andExpect(jsonPath("$[*].id", contains("4082")));
        mvc.perform(get("/toole/plugIns/selectOneOrg").param("orgType", "1").cookie(admin)).andExpect(model().attribute("orgType", "1"));
    }

    /** 行业（不含门类）、职业病（按分类与名称）、特殊作业与接害工种 */
    @Test
    void pickIndustryDiseaseOperation() throws Exception {
        Cookie admin = admin();
        // Without parameters the tree page carries these industry and process-mode defaults.
        mvc.perform(get("/toole/plugIns/selectOneSysParamTree").cookie(admin)).andExpect(model().attribute("industryCategory", "501")).andExpect(model().attribute("isQuanLiuCheng", "0"));
        mvc.perform(get("/toole/plugIns/indu/data").cookie(admin)).andExpect(jsonPath("$.result[*].name", contains("化学原料和化学制品制造业", "有色金属矿采选业", "汽车零部件制造", "涂料制造", "木质家具制造")));
        // The search for C returns these codes in this order.
        mvc.perform(get("/toole/plugIns/indu/data").param("search", "C").cookie(admin)).andExpect(jsonPath("$.result[*].code", contains("C26", "C2641", "C211")));
        mvc.perform(get("/toole/plugIns/selectDiseases").param("selectedIds", "4071").cookie(admin))
                .andExpect(view().name("/township/reform/components/selectDiseases")).andExpect(model().attribute("diseaseTypes", hasSize(3)));
        // With a type, the list holds only that type's diseases.
        mvc.perform(get("/toole/plugIns/listDiseases").param("type", "4062").param("isNotNeed", "0").cookie(admin)).andExpect(jsonPath("$[*].diseaseName", contains("苯中毒")));
        // searchKey matches disease names across types.
        mvc.perform(get("/toole/plugIns/listDiseases").param("searchKey", "肺").cookie(admin)).andExpect(jsonPath("$[*].id", contains(4071)));
        mvc.perform(get("/toole/plugIns/selectSuspectDiseases").cookie(admin)).andExpect(model().attribute("diseaseTypes", hasSize(2)));
        mvc.perform(get("/toole/plugIns/getSpecialOperation").param("type", "1").cookie(admin)).andExpect(jsonPath("$[*].paramValue", contains("01接尘作业", "02接毒作业")));
        // keyWord matches parameter values across types, returning four in this order.
        mvc.perform(get("/toole/plugIns/getSpecialOperation").param("keyWord", "作业").cookie(admin))
                .andExpect(jsonPath("$[*].paramValue", contains("01接尘作业", "02接毒作业", "动火作业", "电工作业")));
    }
}
