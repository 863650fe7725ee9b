/*
 * Saves photos for covered device 7051, deletes one photo, and checks which
 * DeviceMaintenanceFenceFile rows in MemoryStore are still valid.
 */
package cn.belrilia.web.controller.base.device.maint;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceFile;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class DeviceMaintenanceFenceFileControllerTest extends WebTestSupport {

    /** 给涵盖的设备存多张维护照片、删除一张；缺少设备时失败 */
    @Test
    void photos() throws Exception {
        Cookie admin = admin();
        // The two fileId values become two rows that share the one remark.
        mvc.perform(post("/device/maint/fence/file/addSave").cookie(admin).param("fenceId", "7051").param("fileId", "7062", "7063").param("remark", "更换后"));
        mvc.perform(post("/device/maint/fence/file/del/7053").cookie(admin));
        // After 7053 is deleted, only the two new rows are valid, in insertion order.
        assertThat(MemoryStore.list(DeviceMaintenanceFenceFile.class, f -> f.getIsValid())).extracting(DeviceMaintenanceFenceFile::getFileId, DeviceMaintenanceFenceFile::getRemark)
                .containsExactly(org.assertj.core.groups.Tuple.tuple(7062L, "更换后"), org.assertj.core.groups.Tuple.tuple(7063L, "更换后"));
        // Without fenceId the save fails with 缺少维护设备; the XMLHttpRequest header makes the failure
        // readable as JSON.
        mvc.perform(post("/device/maint/fence/file/addSave").cookie(admin).header("X-Requested-With", "XMLHttpRequest").param("fileId", "7064"))
                .andExpect(jsonPath("$.content").value("缺少维护设备"));
    }
}
