/*
 * Walks the area endpoints as the admin: province, city, area and street lists by parent code, the
 * lazy tree from getUserAreaData, and getChildByParentId lookups by parent code, name fragment or
 * id. The expected names and codes are whatever area rows the test context holds, and contains
 * also fixes their order.
 */
package cn.belrilia.web.controller.tools;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class DistrictControllerTest extends WebTestSupport {

    /** 省市区街道逐级取下级；懒加载树从企业所在区县起（街道为叶子），0 为全部省份；按名称取下级节点 */
    @Test
    void pickArea() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/ajax/district/province").cookie(admin)).andExpect(jsonPath("$.result[*].name", contains("浙江省", "江苏省")));
        mvc.perform(get("/ajax/district/city/4002").cookie(admin)).andExpect(jsonPath("$.result[*].name", contains("南京市")));
        mvc.perform(get("/ajax/district/area/330100000000").cookie(admin)).andExpect(jsonPath("$.result[*].name", contains("上城区")));
        mvc.perform(get("/ajax/district/street/330102000000").cookie(admin)).andExpect(jsonPath("$.result[0].name").value("湖滨街道"));
        // Without parentId the tree starts at the company's district, so its streets appear in it
        // as level-4 leaf nodes.
        mvc.perform(get("/ajax/district/getUserAreaData").cookie(admin))
                .andExpect(jsonPath("$[*].label", hasItem("湖滨街道"))).andExpect(jsonPath("$[?(@.label == '湖滨街道')].leaf", everyItem(is(true))))
                .andExpect(jsonPath("$[?(@.label == '湖滨街道')].level", everyItem(is(4))));
        // parentId 0 returns the two provinces in this order, and neither is marked as a leaf.
        mvc.perform(get("/ajax/district/getUserAreaData").param("parentId", "0").cookie(admin))
                .andExpect(jsonPath("$[*].value", contains("330000000000", "4002"))).andExpect(jsonPath("$[*].leaf", contains(false, false)));
        // The first child of the province code is a city at level 2 that is flagged as having
        // children.
        mvc.perform(get("/ajax/district/getChildByParentId").param("parentId", "330000000000").cookie(admin))
                .andExpect(jsonPath("$[0].name").value("杭州市")).andExpect(jsonPath("$[0].isParent").value(true)).andExpect(jsonPath("$[0].areaLevel").value(2));
        // The name fragment matches both provinces.
        mvc.perform(get("/ajax/district/getChildByParentId").param("areaName", "江").cookie(admin)).andExpect(jsonPath("$[*].name", contains("浙江省", "江苏省")));
        // Both an id and a parent with no children give an empty array.
        mvc.perform(get("/ajax/district/getChildByParentId").param("id", "4003").cookie(admin)).andExpect(jsonPath("$", empty()));
        mvc.perform(get("/ajax/district/getUserAreaData").param("parentId", "4001").cookie(admin)).andExpect(jsonPath("$", empty()));
    }
}
