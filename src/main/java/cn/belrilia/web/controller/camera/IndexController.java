/*
 * Receives camera access records as a JSON string, stores each one, and for records carrying a
 * face id starts an asynchronous check that may play an alarm sound on linked DTU devices. The
 * check runs on the injected thread pool, so the HTTP response returns before any alarm lookup
 * finishes. On that thread the flow runs from the camera, found by its MAC as device number, to
 * its linked DTUs, to the alarm cases for the record's timestamp and camera, and finally to each
 * DTU's scene configuration. A test endpoint plays a fixed sound on a fixed device.
 */
package cn.belrilia.web.controller.camera;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.health.entity.base.device.CameraRecord;
import cn.belrilia.modules.health.service.base.device.ICameraRecordService;
import cn.belrilia.modules.health.service.dtu.IDtuService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceSceneConfig;
import cn.belrilia.modules.health.supervise.service.camera.ICameraService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceSceneConfigService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.AlarmCaseData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/camera")
@Slf4j
public class IndexController {
    @DubboReference
    private ICameraRecordService cameraRecordService;
    @DubboReference
    private IDtuService dtuService;
    @DubboReference
    private ICameraService cameraService;
    @DubboReference
    private IOnlineDeviceSceneConfigService onlineDeviceSceneConfigService;
    @DubboReference
    private IOnlineDeviceService onlineDeviceService;

    /**
     * This is the shared pool that runs staffAlarmCheck, so the posting camera is not kept waiting
     * for the alarm lookups.
     */
    @Autowired
    private ThreadPoolExecutor executor;

    @PostMapping("/accessRecord")
    public ResponseData<String> accessRecord(String accessRecord) {
        ResponseData<String> data = new ResponseData<>();
        // The payload is parsed twice: once as a generic object to fix the two image fields, and
        // once more into the entity.
        JSONObject obj = JSON.parseObject(accessRecord);
        String bgImage = obj.getString("bg_image");
        String image = obj.getString("image");
        // Form URL decoding turns '+' into spaces, so spaces in the image strings are turned back
        // into '+'.
        image = image == null ? null : image.replace(" ", "+");
        bgImage = bgImage == null ? null : bgImage.replace(" ", "+");
        CameraRecord cameraRecord = JSON.parseObject(accessRecord, CameraRecord.class);
        cameraRecord.setBgImage(bgImage);
        cameraRecord.setImage(image);
        cameraRecord.setIsValid(true);
        cameraRecord.setCreateDate(new Date());
        cameraRecord.setUpdateDate(new Date());
        // Creator and updater are set to 0 because no logged-in user is involved in this request.
        cameraRecord.setCreateBy(0L);
        cameraRecord.setUpdateBy(0L);
        cameraRecord = cameraRecordService.add(cameraRecord);
        // Records with a null or empty face id are stored but never start an alarm check.
        if(cameraRecord.getFaceId() == null || cameraRecord.getFaceId().isEmpty()){
            return data;
        }
        staffAlarmCheck(cameraRecord);
        return data;
    }

    @GetMapping("/tetDtu")
    public ResponseData<String> tetDtu() {
        ResponseData<String> data = new ResponseData<>();
        // Always plays sound index 3 on the DTU with id 1, whatever the request.
        dtuService.playAlarmSound(1L, 3);
        return data;
    }

    private void staffAlarmCheck(CameraRecord cameraRecord){
        executor.execute(()->{
            // The staff id stays 0 when the face id is not numeric, and the check then stops at
            // the zero test below.
            long staffId = 0;
            String faceId = cameraRecord.getFaceId();
            try {
                staffId = Long.parseLong(faceId);
            }catch (NumberFormatException e){
                e.printStackTrace();
                log.error("faceId格式化异常",e);
            }
            if(staffId == 0){
                return;
            }
            // The scene configurations are fetched once per check and looked up by DTU id in
            // cameraStaffAlarm.
            Map<Long, OnlineDeviceSceneConfig> configMap = onlineDeviceSceneConfigService.getConfigMap();
            OnlineDevice camera = onlineDeviceService.getByDeviceNo(cameraRecord.getMac(),null);
            if(camera == null){
                log.warn("摄像机设备不存在,设备编号:{}",cameraRecord.getMac());
                return;
            }
            List<OnlineDevice> alarmDtus = onlineDeviceService.getDtuListByCameraId(camera.getId());
            if(alarmDtus.isEmpty()){
                log.warn("摄像机对应的报警设备不存在,摄像机id:{}",camera.getId());
                return;
            }

            // The record's datetime is in seconds and is scaled to milliseconds, e.g. 1000 s
            // becomes 1000000 ms.
            Date date = new Date(cameraRecord.getDatetime()*1000);
            //获取摄像机所有报警情况
            List<AlarmCaseData> alarmCaseDatas = cameraService.alarmCaseDataList(date,date);
            if(alarmCaseDatas.isEmpty()){
                log.warn("获取摄像机人员报警情况日志为空,摄像机id:{}",camera.getId());
                return;
            }
            for (AlarmCaseData alarmCaseData : alarmCaseDatas) {
                // Only alarm cases whose device id matches this camera are handled.
                if(!alarmCaseData.getDeviceId().equals(camera.getId())){
                    continue;
                }
                cameraStaffAlarm(alarmCaseData,alarmDtus,configMap);
            }
        });
    }

    /**
     * Plays an alarm on each DTU whose scene configuration matches the given alarm case; a DTU
     * that fails any check is logged and skipped, and the rest are still tried.
     */
    private void cameraStaffAlarm(AlarmCaseData alarmCaseData,List<OnlineDevice> alarmDtus, Map<Long, OnlineDeviceSceneConfig> configMap){
        for (OnlineDevice alarmDtu : alarmDtus) {
            Long alarmDtuId = alarmDtu.getId();
            OnlineDeviceSceneConfig sceneConfig = configMap.get(alarmDtuId);
            if(sceneConfig == null || sceneConfig.getAlarmCondition() == null){
                log.warn("报警设备dtu：{},未进行场景配置",alarmDtuId);
                continue;
            }
            if(sceneConfig.getAlarmPrompt() == null){
                log.warn("场景配置：{},报警语音未设置",sceneConfig.getId());
                continue;
            }
            // The prompt value is used directly as the sound index and must be between 1 and 5
            // inclusive.
            int soundIndex = sceneConfig.getAlarmPrompt();
            if(soundIndex < 1 || soundIndex > 5) {
                log.warn("场景配置：{},报警语音值:{}非法，（只能是1-5）",sceneConfig.getId(),soundIndex);
                continue;
            }
            // The alarm case is turned into text and looked up in the configured condition, so
            // case 2 matches the condition "1,2"; the light-alarm flag must also equal 1.
            if(sceneConfig.getAlarmCondition().contains(""+alarmCaseData.getAlarmCase())
                    && sceneConfig.getIsLightAlarm() != null && sceneConfig.getIsLightAlarm().equals(1)){
                dtuService.playAlarmSound(alarmDtuId,soundIndex);
            }
        }
    }
}
