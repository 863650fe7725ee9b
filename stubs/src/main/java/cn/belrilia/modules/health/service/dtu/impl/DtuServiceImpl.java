// Stand-in for the back-end IDtuService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.dtu.impl;

import cn.belrilia.modules.health.service.dtu.IDtuService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.stub.MemoryStore;
import java.util.Date;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
@lombok.extern.slf4j.Slf4j
public class DtuServiceImpl implements IDtuService {

    /** 发给报警器的指令（替身不连设备，只记录；online 为设备是否为已登记的 DTU） */
    @Data
    public static class DtuCommand implements java.io.Serializable {
        private Long id;
        private Long deviceId;
        private String command;
        private Integer soundIndex;
        private Boolean online;
        private Date createTime;
    }

    /** 播放第 index 段报警语音 */
    @Override
    public void playAlarmSound(Long deviceId, Integer index) {
        send(deviceId, "sound", index);
    }

    @Override
    public void openAlarmLight(Long deviceId) {
        send(deviceId, "lightOn", null);
    }

    @Override
    public void closeAlarmLight(Long deviceId) {
        send(deviceId, "lightOff", null);
    }

    private void send(Long deviceId, String command, Integer soundIndex) {
        DtuCommand c = new DtuCommand();
        c.setDeviceId(deviceId);
        c.setCommand(command);
        c.setSoundIndex(soundIndex);
        OnlineDevice d = MemoryStore.get(OnlineDevice.class, deviceId);
        c.setOnline(d != null && "4".equals(d.getType()));
        MemoryStore.save(c);
        log.info("DTU 指令：设备 {} {} {}{}", deviceId, command, soundIndex == null ? "" : soundIndex, c.getOnline() ? "" : "（设备未登记，未送达）");
    }
}
