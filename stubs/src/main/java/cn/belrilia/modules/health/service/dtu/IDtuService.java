// Stand-in for cn.belrilia.modules.health.service.dtu.IDtuService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.dtu;


public interface IDtuService {
    void playAlarmSound(Long deviceId, Integer index);
    void openAlarmLight(Long deviceId);
    void closeAlarmLight(Long deviceId);
}
