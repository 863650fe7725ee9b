/*
 * Drives the online-monitoring endpoints against the seeded devices, alarms and events listed in
 * the class comment, checking both rendered models and JSON. Alarm and event logs are grouped by
 * date or by situation, and can be filtered by device list, alarm type or the ing flag. Device
 * pages show the linked camera, and the camera page carries a signed live-stream address.
 * Monitoring-data endpoints count readings per day against the limit and the warning value. Some
 * tests add or delete store records first, such as a fresh reading or the only camera, to steer
 * which branch a controller takes.
 */
package cn.belrilia.web.controller.home;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorDeviceFactor;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceSceneConfig;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringDataVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.util.Date;
import org.junit.jupiter.api.Test;

/** 在线监测（种子：粉尘仪两路 8211/8212 关联摄像头 8214，噪声仪 8213；报警 8241、8243，事件 8242） */
class OnlineMonitoringControllerTest extends WebTestSupport {

    /** 报警/事件日志：按日期、按情形汇总，分页明细与详情 */
    @Test
    void alarmLogs() throws Exception {
        // One admin login cookie is reused for every request in the test.
        Cookie c = admin();
        // Alarms on the two dust channels are grouped per day with the newest day first; each of
        // the two seeded alarms falls on its own day, so each count is 1.
        mvc.perform(get("/onlineAlarm/deviceInfoAlarmLog").cookie(c).param("deviceIdStr", "8211,8212"))
                .andExpect(view().name("home/onlineMonitoring/alarm/deviceInfoAlarmLog"))
                .andExpect(model().attribute("collectVoList", contains(allOf(hasProperty("name", is("2025-06-02")), hasProperty("count", is(1))),
                        allOf(hasProperty("name", is("2025-06-01")), hasProperty("count", is(1))))));
        // Camera events are grouped by situation name instead of by date.
        mvc.perform(get("/onlineAlarm/deviceInfoCameraEventLog").cookie(c).param("deviceIdStr", "8214"))
                .andExpect(model().attribute("collectVoList", contains(allOf(hasProperty("name", is("未佩戴口罩")), hasProperty("count", is(1))))));
        // The numeric alarmType 2 is turned into the label shown on the page.
        mvc.perform(get("/onlineAlarm/collectAlarmPage").cookie(c).param("alarmType", "2")).andExpect(model().attribute("alarmTypeStr", "报警"));
        mvc.perform(post("/onlineAlarm/collectAlarmDataList").cookie(c).param("deviceIdList", "8211,8214").param("alarmType", "2"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[0].alarmId").value(8241))
                .andExpect(jsonPath("$.rows[0].deviceName").value("粉尘仪A")).andExpect(jsonPath("$.rows[0].logCount").value(2));
        // With only ing=1 and no device or type filter, just the event 8242 is returned, which
        // matches ingNum 1 in warningSummary.
        mvc.perform(post("/onlineAlarm/collectAlarmDataList").cookie(c).param("ing", "1"))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].alarmId").value(8242));
        mvc.perform(get("/onlineAlarm/deviceInfoAlarmLogInfo").cookie(c).param("alarmId", "8241").param("alarmType", "2"))
                .andExpect(model().attribute("title", "报警")).andExpect(model().attribute("hasCamera", true));
        mvc.perform(get("/onlineAlarm/deviceInfoAlarmLogInfo").cookie(c).param("alarmId", "8242"))
                .andExpect(model().attribute("title", "事件")).andExpect(model().attributeDoesNotExist("hasCamera"));
    }

    /** 设备详情：两路粉尘仪名带总尘/呼尘，摄像头带直播签名地址；报警图片与过程记录 */
    @Test
    void deviceView() throws Exception {
        Cookie c = admin();
        // The factor name gets the total-dust suffix for this channel. The area name is the joined
        // province, city and district names. The latest reading, 4.2, is exposed as a string, and
        // the linked camera 8214 is attached.
        mvc.perform(get("/onlineMonitor/view").cookie(c).param("id", "8211")).andExpect(view().name("home/onlineMonitoring/deviceInfoV310New"))
                .andExpect(model().attribute("factorName", "矽尘-总尘")).andExpect(model().attribute("areaFullName", "浙江省杭州市上城区"))
                .andExpect(model().attribute("data", hasProperty("monitorData", is("4.2"))))
                .andExpect(model().attribute("camera", hasProperty("id", is(8214L))));
        // type=camera without an id opens the camera page. The live address carries the app id, a
        // 32-hex-digit sign, the device number, the online flag and a requestTime that changes per
        // call, which is why a pattern is matched instead of a fixed string.
        mvc.perform(get("/onlineMonitor/view").cookie(c).param("type", "camera")).andExpect(view().name("home/onlineMonitoring/deviceinfoCameraV310New"))
                .andExpect(model().attribute("devices", hasSize(2)))
                .andExpect(model().attribute("data", hasProperty("liveAddress", matchesPattern("http://localhost:8080/camera/live\\?appId=cam-local&sign=[0-9a-f]{32}&deviceNo=CAM-001&online=1&requestTime=.+"))));
        // deviceIdStr holds a Long here, not a String, so the matcher compares against 8211L.
        mvc.perform(get("/onlineMonitor/companyView").cookie(c)).andExpect(model().attribute("deviceIdStr", 8211L))
                .andExpect(model().attribute("cameras", contains(hasProperty("id", is(8214L)))));
        // The noise device 8213 is shown with the older deviceInfo template.
        mvc.perform(get("/onlineMonitor/viewOld").cookie(c).param("id", "8213")).andExpect(view().name("/home/onlineMonitoring/deviceInfo"));
        mvc.perform(get("/onlineMonitor/getDeviceAlarmInfo").cookie(c).param("deviceId", "8211")).andExpect(model().attribute("collectVoList", hasSize(2)));
        // Pictures are looked up by alarm id; event 8242 has one attached file.
        mvc.perform(get("/onlineMonitor/showPic").cookie(c).param("alarmId", "8242")).andExpect(model().attribute("sysFileModelList", hasSize(1)));
        // Process records for alarm 8241: two rows, and the first is the back-to-normal entry.
        mvc.perform(get("/onlineMonitor/viewInfoAlarmLogListData").cookie(c).param("alarmId", "8241"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[0].content").value("恢复正常"));
    }

    /** 企业无摄像头时按类型查看转到本单位设备概况 */
    @Test
    void cameraViewWithoutCamera() throws Exception {
        // Deleting the only camera makes a camera-type view fall back to the company's device page
        // for 8211.
        MemoryStore.delete(OnlineDevice.class, 8214L);
        mvc.perform(get("/onlineMonitor/view").cookie(admin()).param("type", "camera")).andExpect(view().name("home/onlineMonitoring/deviceInfoV310New"))
                .andExpect(model().attribute("deviceIdStr", 8211L));
    }

    /** 监测数据：时间段内数据，逐日超限值与超预警值次数；不给时间取最近两天 */
    @Test
    void monitoringData() throws Exception {
        Cookie c = admin();
        // The window from 06-01 10:00 to 06-03 00:00 returns the two seeded readings for 8211 in
        // time order, 1.6 then 4.2.
        mvc.perform(post("/onlineMonitor/getDeviceMonitoringData").cookie(c).param("deviceId", "8211")
                .param("beginMonitorDate", "2025-06-01 10:00:00").param("endMonitorDate", "2025-06-03 00:00:00"))
                .andExpect(jsonPath("$[*].monitorValue", contains(1.6, 4.2)));
        // A reading one hour old falls inside the default window of the last two days, while the
        // seeded readings do not, so a request without dates returns only 0.3.
        OnlineMonitoringDataVo recent = new OnlineMonitoringDataVo();
        recent.setDeviceId(8211L);
        recent.setMonitorDate(new Date(System.currentTimeMillis() - 3_600_000));
        recent.setMonitorValue(0.3);
        MemoryStore.save(recent);
        mvc.perform(post("/onlineMonitor/getDeviceMonitoringData").cookie(c).param("deviceId", "8211")).andExpect(jsonPath("$[*].monitorValue", contains(0.3)));
        // The extra reading is removed so that the day counts below see only the seeded data.
        MemoryStore.delete(OnlineMonitoringDataVo.class, recent.getId());
        // Per day, the first day has no reading over the limit and the second has one. The next
        // request shows that each day has one reading above the warning value.
        mvc.perform(post("/onlineMonitor/getDeviceOverDateCount").cookie(c).param("deviceId", "8211"))
                .andExpect(jsonPath("$[*].monitorDay", contains("2025-06-01", "2025-06-02"))).andExpect(jsonPath("$[*].overCount", contains(0, 1)));
        mvc.perform(post("/onlineMonitor/getDeviceBigMoreDateCount").cookie(c).param("deviceId", "8211")).andExpect(jsonPath("$[*].bigCount", contains(1, 1)));
    }

    /** 修改设备、阈值与报警场景配置 */
    @Test
    void editDeviceSettings() throws Exception {
        Cookie c = admin();
        mvc.perform(get("/onlineMonitor/editPosition").cookie(c).param("id", "8211")).andExpect(model().attribute("data", hasProperty("installPosition", is("喷涂车间"))));
        // Only the posted fields change. deviceName keeps its stored value, and updateBy is set to
        // the logged-in admin's user id, 1.
        mvc.perform(post("/onlineMonitor/saveDeviceInfo").cookie(c).param("id", "8211").param("installPosition", "打磨车间").param("installDate", "2025-03-01"))
                .andExpect(jsonPath("$.content").value("编辑成功"));
        OnlineDevice d = MemoryStore.get(OnlineDevice.class, 8211L);
        assertThat(d.getInstallPosition()).isEqualTo("打磨车间");
        assertThat(d.getDeviceName()).isEqualTo("粉尘仪A");
        assertThat(d.getUpdateBy()).isEqualTo(1L);
        // An id that is not in the store is ignored instead of creating a new device.
        mvc.perform(post("/onlineMonitor/saveDeviceInfo").cookie(c).param("id", "8299001").param("installPosition", "打磨车间"));
        assertThat(MemoryStore.get(OnlineDevice.class, 8299001L)).as("未存的设备不新增").isNull();
        // The threshold page loads the device-factor record for device 8211, factor 8206 and
        // dataType 1, together with the factor itself.
        mvc.perform(get("/onlineMonitor/editThreshold").cookie(c).param("id", "8211").param("factorId", "8206").param("dataType", "1"))
                .andExpect(model().attribute("info", hasProperty("warnValue", is(1.0)))).andExpect(model().attribute("factor", hasProperty("nameCh", is("矽尘"))));
        // The warning value is saved against the device-factor record id 8231, not against the
        // device id.
        mvc.perform(post("/onlineMonitor/saveWarning").cookie(c).param("id", "8231").param("warnValue", "2.5")).andExpect(jsonPath("$.content").value("修改成功"));
        assertThat(MemoryStore.get(OnlineMonitorDeviceFactor.class, 8231L).getWarnValue()).isEqualTo(2.5);
        // The person list is combined into one recipient value, so "1,2" is stored as 3 and "2" is
        // stored as 2.
        mvc.perform(post("/onlineMonitor/editSceneConfig").cookie(c).param("id", "8211").param("person", "1,2"))
                .andExpect(view().name("home/onlineMonitoring/deviceInfoV310New")).andExpect(model().attribute("msg", "修改成功"));
        mvc.perform(post("/onlineMonitor/editSceneConfig").cookie(c).param("id", "8214").param("person", "2"));
        // Saving a second time for another device does not add a config for 8211, and 8211 keeps
        // exactly one config holding 3.
        assertThat(MemoryStore.list(OnlineDeviceSceneConfig.class, s -> s.getDeviceId() == 8211L)).singleElement().hasFieldOrPropertyWithValue("smsAlartRecipient", 3);
        mvc.perform(get("/onlineMonitor/getSceneConfig").cookie(c).param("deviceId", "8214"))
                .andExpect(jsonPath("$.config.id").value(8271)).andExpect(jsonPath("$.config.smsAlartRecipient").value(2));
    }

    /** 预警概况：记下查看时间后只计其后的新报警 */
    @Test
    void warningSummary() throws Exception {
        Cookie c = admin();
        // Before any view time is recorded, newNum counts all three alarms and events.
        mvc.perform(get("/onlineMonitor/monitorDetails").cookie(c))
                .andExpect(jsonPath("$.result.deviceNum").value(3)).andExpect(jsonPath("$.result.cameraNum").value(1))
                .andExpect(jsonPath("$.result.alarmNum").value(2)).andExpect(jsonPath("$.result.eventNum").value(1))
                .andExpect(jsonPath("$.result.ingNum").value(1)).andExpect(jsonPath("$.result.newNum").value(3));
        // Once a view time is stored, only records after 2025-06-02 09:00 count as new, leaving
        // one, and the stored time is echoed back as lastTimePoint.
        mvc.perform(post("/onlineMonitor/putTimePoint").cookie(c).param("timePoint", "2025-06-02 09:00:00")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/onlineMonitor/monitorDetails").cookie(c))
                .andExpect(jsonPath("$.result.newNum").value(1)).andExpect(jsonPath("$.result.lastTimePoint").value("2025-06-02 09:00:00"));
    }
}
