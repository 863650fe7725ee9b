/*
 * Checks that the DTU endpoints turn alarm requests into queued DtuCommand entries for a saved
 * online device of type 4. Sound, light-on and light-off each produce one command, and a light
 * request without open produces none.
 */
package cn.belrilia.web.controller.dtu;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.groups.Tuple.tuple;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.modules.health.service.dtu.impl.DtuServiceImpl.DtuCommand;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class DtuControllerTest extends WebTestSupport {

    /** 报警器播放第 n 段语音、开灯、关灯；未指明开关时不发指令 */
    @Test
    void driveAlarm() throws Exception {
        // Device 4161 is stored before any request so the endpoints can find it.
        OnlineDevice dtu = new OnlineDevice();
        dtu.setId(4161L);
        dtu.setType("4");
        MemoryStore.save(dtu);
        mvc.perform(get("/dtu/playSound").param("deviceId", "4161").param("index", "5")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(get("/dtu/light").param("deviceId", "4161").param("open", "true"));
        mvc.perform(get("/dtu/light").param("deviceId", "4161").param("open", "false"));
        // Without the open parameter the call still reports success, yet no command is queued.
        mvc.perform(get("/dtu/light").param("deviceId", "4161")).andExpect(jsonPath("$.state").value("success"));
        // Only three commands exist, in request order. The sound index is set only for the sound
        // command, and each one is marked online.
        assertThat(MemoryStore.all(DtuCommand.class)).extracting(DtuCommand::getCommand, DtuCommand::getSoundIndex, DtuCommand::getOnline)
                .containsExactly(tuple("sound", 5, true), tuple("lightOn", null, true), tuple("lightOff", null, true));
    }
}
