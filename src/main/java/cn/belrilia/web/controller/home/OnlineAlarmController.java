/*
 * Shows the alarm and event history of online monitoring devices. The four log pages parse a
 * comma-separated device id list and fix an alarm type: 1 is an event and 2 is an alarm, matching
 * the labels set in collectAlarmPage. They then ask the alarm service for an aggregate. Device
 * pages group by date and camera pages group by cases, with one search object shape for both.
 * collectAlarmPage only echoes its parameters into a dialog view whose grid pages through
 * collectAlarmDataList. The detail page loads one alarm and flags whether its device has cameras.
 */
package cn.belrilia.web.controller.home;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmLogService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.CollectOnlineDeviceAlaramVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlaramSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataCollectVo;
import cn.belrilia.web.controller.ControllerSupport;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/onlineAlarm")
public class OnlineAlarmController  extends ControllerSupport {

    @DubboReference
    private IOnlineDeviceService onlineDeviceService;
    @DubboReference
    private IOnlineDeviceAlarmService alarmService;
    @DubboReference
    private IOnlineDeviceAlarmLogService alarmLogService;

    /**
     * 在线设备告警日志
     * @param m
     * @param deviceIdStr
     * @return
     */
    @RequestMapping(method = RequestMethod.GET , value = "deviceInfoAlarmLog")
    public String getDeviceInfoAlarmLog(ModelMap m , String deviceIdStr){
        // Splits on commas, so "3,7" yields [3, 7]; an empty or null string gives whatever
        // parseToLongList returns for it.
        List<Long> deviceIdList = StringUtils.parseToLongList(deviceIdStr,",");
        OnlineDeviceAlaramSearchVo searchVo = new OnlineDeviceAlaramSearchVo();
        searchVo.setDeviceIdList(deviceIdList);
        // Type 2 selects alarms; the event page below differs only in setting 1 and in its view.
        searchVo.setAlarmType(2);
        // Aggregated by date; the camera variants call collectAlarmDataByCases with the same
        // filter instead.
        List<CollectOnlineDeviceAlaramVo> collectOnlineDeviceAlaramVos = alarmService.collectAlarmDataByDate(searchVo);
        m.put("collectVoList" , collectOnlineDeviceAlaramVos);
        return "home/onlineMonitoring/alarm/deviceInfoAlarmLog";
    }

    /**
     * 在线设备事件日志
     * @param m
     * @param deviceIdStr
     * @return
     */
    @RequestMapping(method = RequestMethod.GET , value = "deviceInfoEventLog")
    public String deviceInfoEventLog(ModelMap m , String deviceIdStr){
        List<Long> deviceIdList = StringUtils.parseToLongList(deviceIdStr,",");
        OnlineDeviceAlaramSearchVo searchVo = new OnlineDeviceAlaramSearchVo();
        searchVo.setDeviceIdList(deviceIdList);
        searchVo.setAlarmType(1);
        List<CollectOnlineDeviceAlaramVo> collectOnlineDeviceAlaramVos = alarmService.collectAlarmDataByDate(searchVo);
        m.put("collectVoList" , collectOnlineDeviceAlaramVos);
        return "home/onlineMonitoring/alarm/deviceInfoEventLog";
    }

    /**
     * 监控告警日志
     * @param m
     * @param deviceIdStr
     * @return
     */
    @RequestMapping(method = RequestMethod.GET , value = "deviceInfoCameraAlarmLog")
    public String getDeviceInfoCameraAlarmLog(ModelMap m , String deviceIdStr){
        List<Long> deviceIdList = StringUtils.parseToLongList(deviceIdStr,",");

        OnlineDeviceAlaramSearchVo searchVo = new OnlineDeviceAlaramSearchVo();
        searchVo.setDeviceIdList(deviceIdList);
        searchVo.setAlarmType(2);
        // Same filter as the device alarm log, but the service groups by cases for the camera
        // view.
        List<CollectOnlineDeviceAlaramVo> collectOnlineDeviceAlaramVos = alarmService.collectAlarmDataByCases(searchVo);
        m.put("collectVoList" , collectOnlineDeviceAlaramVos);
        return "home/onlineMonitoring/alarm/deviceInfoCameraAlarmLog";
    }


    /**
     * 监控事件日志
     * @param m
     * @param deviceIdStr
     * @return
     */
    @RequestMapping(method = RequestMethod.GET , value = "deviceInfoCameraEventLog")
    public String deviceInfoCameraEventLog(ModelMap m , String deviceIdStr){
        List<Long> deviceIdList = StringUtils.parseToLongList(deviceIdStr,",");
        OnlineDeviceAlaramSearchVo searchVo = new OnlineDeviceAlaramSearchVo();
        searchVo.setDeviceIdList(deviceIdList);
        // Type 1 selects events, mirroring the device event log but grouped by cases.
        searchVo.setAlarmType(1);
        List<CollectOnlineDeviceAlaramVo> collectOnlineDeviceAlaramVos = alarmService.collectAlarmDataByCases(searchVo);
        m.put("collectVoList" , collectOnlineDeviceAlaramVos);
        return "home/onlineMonitoring/alarm/deviceInfoCameraEventLog";
    }



    //========================报警日志界面 ======================

    @RequestMapping(method = RequestMethod.GET , value = "collectAlarmPage")
    public String alramLogPage(ModelMap m , Integer alarmType ,String deviceIdStr , String ing ){
        // The device ids and type are echoed so the dialog's grid can send them back to
        // collectAlarmDataList.
        m.put("deviceIdStr" , deviceIdStr);
        m.put("alarmType" , alarmType);
        m.put("ing" , ing);
        // Defaults to an empty label, so a null type or any value other than 1 or 2 shows no
        // label.
        m.put("alarmTypeStr" , "");
        if(alarmType != null){
            // The null check above runs first, so the Integer is never unboxed when absent.
            if(alarmType == 1){
                m.put("alarmTypeStr" , "事件");
            }else if(alarmType == 2){
                m.put("alarmTypeStr" , "报警");
            }
        }
        return "home/onlineMonitoring/alarm/collectAlarmDialogPage";
    }

    @Log(title = "在线监测-报警日志", type = 2)
    @RequestMapping("/collectAlarmDataList")
    @ResponseBody
    public JqGridData<OnlineDeviceAlarmDataCollectVo> alarmLogListData(JqGridParam param, OnlineDeviceAlaramSearchVo queryVo) {
        // jqGrid paging and sort arrive in param, while Spring binds the remaining request
        // parameters into queryVo as the filter.
        PageInfo<OnlineDeviceAlarmDataCollectVo> collectVoPageInfo = alarmService.pageAlarmLogDataByDeviceId(param , queryVo);
        // Wraps the page result with the grid parameters into the response shape the grid expects.
        JqGridData<OnlineDeviceAlarmDataCollectVo> data = new JqGridData<>(collectVoPageInfo, param);
        return data;
    }

    /**
     * 告警/事件详情页
     * @param m
     * @param alarmId
     * @param alarmType
     * @return
     */
    @RequestMapping(method = RequestMethod.GET , value = "deviceInfoAlarmLogInfo")
    public String deviceInfoAlarmLogInfo(ModelMap m , Long alarmId , String alarmType){
        m.put("alarmId" , alarmId);
        // alarmType is a String here, so only "2" gives 报警; null or anything else falls back to
        // 事件.
        String title = "事件";
        if("2".equals(alarmType)){
            title = "报警";
        }
        m.put("title" , title);
        OnlineDeviceAlarm deviceAlarm = alarmService.getById(alarmId);
        // The alarm is put on the model even when the id matches nothing, and the camera lookup is
        // skipped in that case.
        m.put("deviceAlarm" , deviceAlarm);
        if(deviceAlarm != null){
            Long deviceId = deviceAlarm.getDeviceId();
            List<OnlineDevice> camerasByDeviceList = onlineDeviceService.getCamerasByDevice(deviceId);
            // hasCamera is set only when cameras exist; otherwise the attribute is absent rather
            // than false.
            if(CollectionUtils.isNotEmpty(camerasByDeviceList)){
                m.put("hasCamera" , true);
            }
        }

        return "home/onlineMonitoring/alarm/deviceInfoAlarmLogInfo";

    }




}
