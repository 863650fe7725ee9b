/*
 * Exposes two REST endpoints that forward alarm commands for a device id to the remote
 * IDtuService: one plays a sound by index and one switches an alarm light on or off.
 */
package cn.belrilia.web.controller.dtu;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.modules.health.service.dtu.IDtuService;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("dtu")
@Slf4j
public class DtuController {

    @DubboReference
    private IDtuService dtuService;


    @GetMapping(value = "playSound")
    public ResponseData<String> playSound(Long deviceId,Integer index) {

        ResponseData<String> data = new ResponseData<>();

        // If the Dubbo reference was not injected, this returns a fail response instead of
        // throwing a NullPointerException.
        if (dtuService == null) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("dtuService 为空");
            return data;
        }

        dtuService.playAlarmSound(deviceId,index);

        // On success, the response is a freshly constructed ResponseData with no content set.
        return data;
    }

    @GetMapping(value = "light")
    public ResponseData<String> light(Long deviceId,Boolean open) {

        // Comparing through Boolean.TRUE/FALSE avoids unboxing null. When open is absent, neither
        // call is made and an empty response is still returned.
        if (Boolean.TRUE.equals(open)){
            dtuService.openAlarmLight(deviceId);
        }else if (Boolean.FALSE.equals(open)){
            dtuService.closeAlarmLight(deviceId);
        }

        return new ResponseData<>();
    }
}
