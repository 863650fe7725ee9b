/*
 * Tests the camera access-record endpoint. It stores each posted record and, when an alarm
 * matches, sends a sound command to the alarm device linked to the camera. Before each test,
 * device 4161 of type 4 is tied to camera 8214, with a scene config that plays prompt 2 on either
 * of two alarm conditions. Commands are sent on a ThreadPoolExecutor, so the tests wait for the
 * pool to drain before reading DtuCommand rows from MemoryStore.
 */
package cn.belrilia.web.controller.camera;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.modules.health.entity.base.device.CameraRecord;
import cn.belrilia.modules.health.service.dtu.impl.DtuServiceImpl.DtuCommand;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceSceneConfig;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IndexControllerTest extends WebTestSupport {

    /** 摄像机 8214 关联的声光报警器 4161：“未佩戴口罩”时播放第 2 段语音 */
    @BeforeEach
    void alarmDevice() {
        OnlineDevice dtu = new OnlineDevice();
        dtu.setId(4161L);
        dtu.setType("4");
        dtu.setCameraId(8214L);
        MemoryStore.save(dtu);
        OnlineDeviceSceneConfig config = new OnlineDeviceSceneConfig();
        config.setDeviceId(4161L);
        config.setAlarmCondition("未佩戴口罩,未戴安全帽");
        config.setAlarmPrompt(2L);
        config.setIsLightAlarm(1);
        MemoryStore.save(config);
    }

    /**
     * Polls up to 50 times at 100 ms, about 5 seconds, until the pool has no running or queued
     * task. It then reads the commands anyway, so a slow command shows up as a missing row rather
     * than a hang.
     */
    private List<DtuCommand> commands() throws InterruptedException {
        ThreadPoolExecutor pool = bean(ThreadPoolExecutor.class);
        for (int i = 0; i < 50 && pool.getActiveCount() + pool.getQueue().size() > 0; i++) {
            Thread.sleep(100);
        }
        return MemoryStore.all(DtuCommand.class);
    }

    /**
     * Uses the time of alarm 8242 from the store. Dividing by 1000 gives epoch seconds, the unit
     * the record's datetime is sent in here.
     */
    private long alarmTime() {
        return MemoryStore.get(OnlineDeviceAlarm.class, 8242L).getAlarmTime().getTime() / 1000;
    }

    private void access(String faceId, long datetime) throws Exception {
        // The JSON is built by hand. The image fields hold spaces in place of +, the way + arrives
        // after form decoding, and the endpoint is expected to turn them back into +.
        String record = "{\"mac\":\"CAM-001\",\"faceId\":\"" + faceId + "\",\"datetime\":" + datetime + ",\"image\":\"a b\",\"bg_image\":\"c d\"}";
        // The request is sent without a login cookie.
        mvc.perform(post("/camera/accessRecord").param("accessRecord", record)).andExpect(jsonPath("$.state").value("success"));
    }

    /** 保存通行记录（图片中的空格还原为 +）；报警时段内的人员报警使摄像机关联的报警器播放所配语音 */
    @Test
    void accessRecordSoundsAlarm() throws Exception {
        access("1", alarmTime()); // 摄像机 8214 的“未佩戴口罩”报警时刻
        // Exactly one record must be stored, with + restored in both images and marked valid.
        assertThat(MemoryStore.all(CameraRecord.class)).extracting(CameraRecord::getImage, CameraRecord::getBgImage, CameraRecord::getIsValid)
                .containsExactly(org.assertj.core.groups.Tuple.tuple("a+b", "c+d", true));
        // One sound command must go to device 4161 with prompt index 2, marked online.
        assertThat(commands()).extracting(DtuCommand::getDeviceId, DtuCommand::getCommand, DtuCommand::getSoundIndex, DtuCommand::getOnline)
                .containsExactly(org.assertj.core.groups.Tuple.tuple(4161L, "sound", 2, true));
    }

    /** 无人脸、人脸编号非数字或无报警时只保存记录 */
    @Test
    void noAlarm() throws Exception {
        // The empty and the non-numeric faceId skip the alarm check. One hour after the alarm
        // time, no alarm matches.
        access("", alarmTime());
        access("abc", alarmTime());
        access("1", alarmTime() + 3600);
        assertThat(MemoryStore.all(CameraRecord.class)).hasSize(3);
        assertThat(commands()).isEmpty();
    }

    /** 测试报警器声音：设备 1 播放第 3 段（设备未登记，指令未送达） */
    @Test
    void testDtu() throws Exception {
        // The commands are read directly, without commands(), so this command must already be
        // stored when the request returns. It is marked offline because device 1 is not in the
        // store.
        mvc.perform(get("/camera/tetDtu")).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(DtuCommand.class)).extracting(DtuCommand::getDeviceId, DtuCommand::getSoundIndex, DtuCommand::getOnline)
                .containsExactly(org.assertj.core.groups.Tuple.tuple(1L, 3, false));
    }
}
