/*
 * Tests the device type tree controller with the admin cookie: pages render the expected views,
 * and saves and deletes report results in JSON state and content fields. typeTree is an ordered
 * scenario whose final data call shows the add, rename and delete made before it.
 */
package cn.belrilia.web.controller.base.device;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class DeviceTypeControllerTest extends WebTestSupport {

    /** 分类树：新增下级、改名（名称取自 typename）、删除时连同下级分类 */
    @Test
    void typeTree() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/deviceType/index").cookie(admin)).andExpect(view().name("base/device/deviceType"));
        mvc.perform(get("/deviceType/add/7001").cookie(admin)).andExpect(view().name("base/device/page/addType")).andExpect(model().attribute("pid", 7001L));
        mvc.perform(post("/deviceType/addSave").cookie(admin).param("pid", "7001").param("typeName", "切割设备")).andExpect(jsonPath("$.result").isNumber());
        // The new name is read from the lowercase typename parameter, not typeName.
        mvc.perform(post("/deviceType/editSave").cookie(admin).param("id", "7002").param("typename", "喷涂线")).andExpect(jsonPath("$.content").value("编辑成功！"));
        mvc.perform(post("/deviceType/del").cookie(admin).param("ids", "7003")).andExpect(jsonPath("$.content").value("删除成功！"));
        // After the add, the rename and deleting 7003, the tree lists 生产设备, the renamed 喷涂线 and
        // the new 切割设备 in that order.
        mvc.perform(post("/deviceType/data").cookie(admin)).andExpect(jsonPath("$.result[*].typeName", contains("生产设备", "喷涂线", "切割设备")));
    }

    /** 修改或删除不存在的分类时失败 */
    @Test
    void missingType() throws Exception {
        Cookie admin = admin();
        // Unknown id 9999 gives 编辑失败！ on edit and state fail on delete, as JSON rather than an
        // error page.
        mvc.perform(post("/deviceType/editSave").cookie(admin).param("id", "9999").param("typename", "x")).andExpect(jsonPath("$.content").value("编辑失败！"));
        mvc.perform(post("/deviceType/del").cookie(admin).param("ids", "9999")).andExpect(jsonPath("$.state").value("fail"));
    }

    /** 选择分类的对话框 */
    @Test
    void selectOne() throws Exception {
        mvc.perform(get("/deviceType/selectOneDeviceType").cookie(admin())).andExpect(view().name("base/device/page/selectOneDeviceType"));
    }
}
