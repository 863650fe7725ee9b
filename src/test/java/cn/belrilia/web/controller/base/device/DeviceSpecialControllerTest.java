/*
 * Saves special-equipment details through the controller, then reads DeviceInfo and DeviceSpecial
 * back from MemoryStore. This checks both the detail row and the isSpecial and isRadiation flags
 * written onto the device.
 */
package cn.belrilia.web.controller.base.device;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceSpecial;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class DeviceSpecialControllerTest extends WebTestSupport {

    /** 改已有特种设备信息并写设备的特种/放射标记；无 id 时新增一条 */
    @Test
    void saveSpecial() throws Exception {
        Cookie admin = admin();
        // Only isRadiation=1 is posted, so device 7011 ends non-special but radioactive. Record
        // 7025 keeps its existing 压力容器 category because only nuclideName was sent.
        mvc.perform(post("/device/special/editSave").cookie(admin).param("id", "7025").param("deviceId", "7011").param("isRadiation", "1").param("nuclideName", "钴-60"))
                .andExpect(jsonPath("$.state").value("success"));
        DeviceInfo d = MemoryStore.get(DeviceInfo.class, 7011);
        assertThat(d.getIsSpecial()).isFalse();
        assertThat(d.getIsRadiation()).isTrue();
        assertThat(MemoryStore.get(DeviceSpecial.class, 7025)).extracting(DeviceSpecial::getNuclideName, DeviceSpecial::getEquipCategory).containsExactly("钴-60", "压力容器");
        // With no id, a new DeviceSpecial is created for device 7012. It is found afterwards by
        // deviceId, and the device's isSpecial becomes true.
        mvc.perform(post("/device/special/editSave").cookie(admin).param("deviceId", "7012").param("isSpecial", "1").param("equipCategory", "起重机械"));
        assertThat(MemoryStore.get(DeviceInfo.class, 7012).getIsSpecial()).isTrue();
        assertThat(MemoryStore.findOne(DeviceSpecial.class, s -> s.getDeviceId() == 7012L).getEquipCategory()).isEqualTo("起重机械");
    }
}
