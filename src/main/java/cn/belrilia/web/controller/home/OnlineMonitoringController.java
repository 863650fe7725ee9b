/*
 * Serves the admin site's online-monitoring pages. It renders device detail, camera, alarm and
 * edit views, and answers AJAX calls with monitoring data, alarm logs and scene settings. Each
 * handler reads the logged-in user through UserUtils and delegates to remote Dubbo services for
 * devices, alarms, alarm logs, files, areas, harm factors and thresholds. Results go into the
 * Spring model or come back as JSON. Device type strings steer the flow: type "3" devices are
 * treated as cameras and get a signed live-stream URL from concatLive, type "1" devices may be
 * relabelled by dust data type, and deviceView falls back to companyView when the company has no
 * device of the requested kind.
 */
package cn.belrilia.web.controller.home;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.MD5Utils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorDeviceFactor;
import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorDeviceFactorService;
import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorWarningService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmLog;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceSceneConfig;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringBigDataCountVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringDataVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringOverDataVo;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.DataTypeEnum;
import cn.belrilia.modules.health.supervise.model.OnlineDeviceParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.MonitorCompanyVo;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmLogService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceSceneConfigService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlaramSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataCollectVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineMonitoringSearchVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Mapped under the configurable adminPath prefix; apart from the injected service references the
 * controller keeps no fields, so handlers share no per-request state.
 */
@Controller()
@RequestMapping("${adminPath}/onlineMonitor")
/**
 * 在线监测Controller
 *
 */
public class OnlineMonitoringController extends ControllerSupport {
    @DubboReference
    private IOnlineDeviceService onlineDeviceService;

    @DubboReference
    private IOnlineDeviceAlarmService alarmService;

    @DubboReference
    private IOnlineDeviceAlarmLogService alarmLogService;

    /**
     * This reference sets a Dubbo call timeout of 5000000 ms, while the other references here keep
     * Dubbo's default timeout.
     */
    @DubboReference(timeout = 5000000)
    private ISysFileProvideService fileProvideService;

    /**
     * Bound to provider version 1.0.0, so only a provider registered under that version is
     * matched; the harm factor reference below carries the same binding.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaService;

    @DubboReference
    IOnlineDeviceSceneConfigService configService;

    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;

    @DubboReference
    private IOnlineMonitorDeviceFactorService onlineMonitorDeviceFactorService;

    /**
     * 在线监测预警信息 Service
     */
    @DubboReference(check = false)
    private IOnlineMonitorWarningService onlineMonitorWarningService;

    @RequestMapping(value = "/view", method = RequestMethod.GET)
    public String deviceView(Model model, String type, OnlineDeviceParam param) {
        // With no type, the incoming param is used exactly as bound from the request; with type
        // "camera" or "device", its id is overwritten with the first matching device of the
        // logged-in user's company.
        if (type != null) {
            Long companyId = UserUtils.getLoginStaffCompanyId();
            List<OnlineDevice> deviceList = this.onlineDeviceService.getDeviceListInfoByCid(companyId);
            if (type.equals("camera")) {
                // Camera selection uses contains rather than equality, so any type string
                // containing "3" qualifies here, while the later checks compare the whole type
                // with "3".
                List<OnlineDevice> collect = deviceList.stream().filter(item -> StringUtils.contains(item.getType(), "3")).collect(Collectors.toList());
                if (collect.isEmpty()) {
                    // When the company has no matching device, the request is answered by
                    // companyView instead, which picks the company's first device of any type.
                    return this.companyView(model);
                }
                param.setId(collect.get(0).getId());
            }
            if (type.equals("device")) {
                // Any device whose type is neither "3" nor "4" counts as a monitoring device; the
                // first one in service order is chosen.
                List<OnlineDevice> collect = deviceList.stream().filter(item -> !"3".equalsIgnoreCase(item.getType()) && !"4".equalsIgnoreCase(item.getType())).collect(Collectors.toList());
                if (collect.isEmpty()) {
                    return this.companyView(model);
                }

                OnlineDevice device = collect.get(0);
                param.setId(device.getId());
                // Only type "1" devices also copy dataType and factorId into param, so the lookup
                // below can resolve the specific data channel of that device.
                if ("1".equalsIgnoreCase(device.getType())) {
                    param.setDataType(device.getDataType());
                    param.setFactorId(device.getFactorId());
                }
            }
        }


        OnlineDevice device = this.onlineDeviceService.getDeviceInfoByParam(param);
        // A live address is built only when a video address is present, because concatLive
        // prefixes the signed query with that address.
        if (!Objects.isNull(device.getVideoAddress())) {
            device.setLiveAddress(this.concatLive(device));
        }
        List<OnlineDevice> deviceList = this.onlineDeviceService.getDeviceListInfoByCid(device.getCid());

        // Relabels type "1" devices for the side list when hasExitTwo is true for them. The name
        // becomes the factor's Chinese name plus the TOTAL_DUST content if dataType equals its
        // code, else the EXHALE_DUST content. For example, a factor named N with a TOTAL_DUST
        // dataType becomes "N-" followed by that content.
        for (OnlineDevice item : deviceList) {
            if (item.getType().equals("1")) {
                boolean flag = this.onlineDeviceService.hasExitTwo(item.getId());
                if (flag) {
                    HarmFactor harmFactor = this.harmFactorService.getThisById(item.getFactorId());
                    String deviceName = item.getDataType().equals(DataTypeEnum.TOTAL_DUST.getCode()) ? harmFactor.getNameCh() + "-" + DataTypeEnum.TOTAL_DUST.getContent() : harmFactor.getNameCh() + "-" + DataTypeEnum.EXHALE_DUST.getContent();
                    item.setDeviceName(deviceName);
                }
            }

        }
        model.addAttribute("deviceList", deviceList);
        model.addAttribute("data", device);

        // Company and area data come from the logged-in user, not from the displayed device's cid.
        Company currentCompany = UserUtils.getCurrentCompany();
        model.addAttribute("company", currentCompany);
        String fullName = this.areaService.getFullName(currentCompany.getAreaId(), "");
        model.addAttribute("areaFullName", fullName);
        // The scene config is looked up by param's id, which is the selected device id once the
        // type branch above has run.
        OnlineDeviceSceneConfig config = this.configService.getDeviceByDeviceId(param.getId());
        model.addAttribute("config", config);
        model.addAttribute("deviceIdStr", param.getId());
        model.addAttribute("deviceIdStr", param.getId());

        // The company's device list is fetched again so that camera entries can get live addresses
        // without changing the objects already placed in deviceList.
        List<OnlineDevice> list = this.onlineDeviceService.getDeviceListInfoByCid(device.getCid());
        List<OnlineDevice> collect = list.stream().filter(item -> "3".equalsIgnoreCase(item.getType())).collect(Collectors.toList());
        for (OnlineDevice onlineDevice : collect) {
            onlineDevice.setLiveAddress(this.concatLive(onlineDevice));
        }
        model.addAttribute("cameras", collect);

        // A camera renders the camera page together with the devices linked to it. Each linked
        // device takes its monitorData from the entry with the same id in deviceList; when no
        // entry matches, it gets the monitorData of a new blank OnlineDevice.
        if ("3".equalsIgnoreCase(device.getType())) {
            List<OnlineDevice> devices = this.onlineDeviceService.getDevicesByCamera(param.getId());
            for (OnlineDevice onlineDevice : devices) {
                onlineDevice.setMonitorData(deviceList.stream().filter(s -> s.getId().equals(onlineDevice.getId())).findFirst().orElse(new OnlineDevice()).getMonitorData());
            }
            model.addAttribute("devices", devices);

            return "home/onlineMonitoring/deviceinfoCameraV310New";
        } else {
            // For non-camera devices the factor name is added only when the harm factor exists.
            // For type "1" devices where hasExitTwo holds, dataType is also exposed and the name
            // is suffixed exactly as in the side list above.
            HarmFactor harmFactor = this.harmFactorService.getThisById(device.getFactorId());
            if (!Objects.isNull(harmFactor)) {
                String factorName = harmFactor.getNameCh();
                if (device.getType().equals("1")) {
                    boolean flag = this.onlineDeviceService.hasExitTwo(param.getId());
                    if (flag) {
                        model.addAttribute("dataType", device.getDataType());
                        factorName = device.getDataType().equals(DataTypeEnum.TOTAL_DUST.getCode()) ? harmFactor.getNameCh() + "-" + DataTypeEnum.TOTAL_DUST.getContent() : harmFactor.getNameCh() + "-" + DataTypeEnum.EXHALE_DUST.getContent();
                    }
                }

                model.addAttribute("factorName", factorName);
            }
            List<OnlineDevice> cameras = this.onlineDeviceService.getCamerasByDevice(param.getId());
            // Only the first linked camera is passed to the page, and the attribute is left unset
            // when there is none.
            if (CollectionUtils.isNotEmpty(cameras)) {
                model.addAttribute("camera", cameras.get(0));
            }
            return "home/onlineMonitoring/deviceInfoV310New";
        }


    }

    @GetMapping("/monitorDetails")
    @ResponseBody
    public ResponseData<MonitorCompanyVo> getMonitorDetails() {

        // Details are always scoped to the company of the logged-in staff member; the client
        // cannot choose the company.
        Long cid = UserUtils.getLoginStaffCompanyId();

        MonitorCompanyVo result = onlineMonitorWarningService.getMonitorDetails(cid);

        return new ResponseData<>(ResponseStateEnum.success, null, result);
    }


    /**
     * 保存上次进入预警界面的时间点
     *
     * @param timePoint
     * @return
     */
    @RequestMapping("/putTimePoint")
    @ResponseBody
    public ResponseData<String> putTimePoint(String timePoint) {

        // The time point string is passed through unparsed, and the response reports success
        // whenever the service call returns without throwing.
        onlineMonitorWarningService.putTimePoint(timePoint);

        return new ResponseData<>(ResponseStateEnum.success);
    }


    private String concatLive(OnlineDevice device) {

        // A new formatter is created per call; the current time to the second is used both inside
        // the signature and as the requestTime parameter, so both carry the same value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dataStr = sdf.format(new Date());
        // The MD5 sign covers appId, appSecret, deviceNo, online=1 and requestTime, joined in that
        // fixed order. Any change to this order or to the field set alters the sign.
        String signCheck = MD5Utils.getMD5String("appId=" + device.getAppId() + "&appSecret=" + device.getAppSecret() + "&deviceNo=" + device.getDeviceNo() + "&online=1&requestTime=" + dataStr);

        // The URL carries appId, sign, deviceNo, online and requestTime, but not appSecret, which
        // is used only to compute the sign.
        String liveAdreess = device.getVideoAddress() + "?appId=" + device.getAppId() + "&sign=" + signCheck + "&deviceNo=" + device.getDeviceNo() + "&online=1&requestTime=" + dataStr;

        return liveAdreess;
    }

    @RequestMapping(value = "/companyView", method = RequestMethod.GET)
    public String companyView(Model model) {
        Long companyId = UserUtils.getLoginStaffCompanyId();
        List<OnlineDevice> deviceList = this.onlineDeviceService.getDeviceListInfoByCid(companyId);
        // If the company has no devices, a blank OnlineDevice is used. Its type is then null, so
        // the non-camera branch below is taken and a null id goes into the model.
        OnlineDevice device = new OnlineDevice();
        if (deviceList != null && deviceList.size() > 0) {
            device = (OnlineDevice) deviceList.get(0);
        }
        model.addAttribute("deviceList", deviceList);
        model.addAttribute("data", device);
        model.addAttribute("deviceIdStr", device.getId());
        if ("3".equalsIgnoreCase(device.getType())) {
            List<OnlineDevice> devices = this.onlineDeviceService.getDevicesByCamera(device.getId());

            for (OnlineDevice onlineDevice : devices) {
                // Same monitorData copying as in deviceView: each camera-linked device takes the
                // value from the company list entry with the same id, or from a blank device when
                // none matches.
                onlineDevice.setMonitorData(deviceList.stream().filter(s -> s.getId().equals(onlineDevice.getId())).findFirst().orElse(new OnlineDevice()).getMonitorData());
            }
            model.addAttribute("devices", devices);
            return "home/onlineMonitoring/deviceinfoCameraV310New";
        } else {
            List<OnlineDevice> cameras = this.onlineDeviceService.getCamerasByDevice(device.getId());
            model.addAttribute("cameras", cameras);
            return "home/onlineMonitoring/deviceInfoV310New";
        }


    }

    @RequestMapping("/getDeviceAlarmInfo")
    public String getDeviceAlarmInfo(Model model, OnlineDeviceAlaramSearchVo searchVo) {
        // Uses the same collectAlarmData call as getDeviceEnentInfo; the two handlers differ only
        // in the view they render.
        List<OnlineDeviceAlarmDataCollectVo> collectVoList = this.alarmService.collectAlarmData(searchVo);
        model.addAttribute("collectVoList", collectVoList);
        return "home/onlineMonitoring/deviceInfoAlarmInfo";
    }

    /**
     * 展示大图
     *
     * @param model
     * @param alarmId
     * @return
     */
    @RequestMapping("/showPic")
    public String showPic(Model model, Long alarmId) {
        OnlineDeviceAlarm alarm = (OnlineDeviceAlarm) this.alarmService.getById(alarmId);
        // Files are loaded only for an existing alarm with a non-blank photoIds string; otherwise
        // the picture view renders without a sysFileModelList attribute.
        if (alarm != null && StringUtils.isNotBlank(alarm.getPhotoIds())) {
            List<SysFileModel> sysFileModelList = this.fileProvideService.getListByIds(alarm.getPhotoIds());
            model.addAttribute("sysFileModelList", sysFileModelList);
        }
        return "home/onlineMonitoring/showPic";
    }

    @RequestMapping("/getDeviceEnentInfo")
    public String getDeviceEnentInfo(Model model, OnlineDeviceAlaramSearchVo searchVo) {
        List<OnlineDeviceAlarmDataCollectVo> collectVoList = this.alarmService.collectAlarmData(searchVo);
        model.addAttribute("collectVoList", collectVoList);
        return "home/onlineMonitoring/deviceInfoEventInfo";
    }

    @RequestMapping(value = "/viewOld", method = RequestMethod.GET)
    public String viewOld(Model model, Long id, OnlineDeviceAlaramSearchVo searchVo) {
        // Loads the device by id, lists all devices of that device's company, and adds alarm data
        // filtered only by searchVo, not by the given id.
        OnlineDevice device = (OnlineDevice) this.onlineDeviceService.getById(id);
        List<OnlineDevice> deviceList = this.onlineDeviceService.getDeviceListInfoByCid(device.getCid());
        model.addAttribute("deviceList", deviceList);
        model.addAttribute("data", device);
        List<OnlineDeviceAlarmDataCollectVo> collectVoList = this.alarmService.collectAlarmData(searchVo);
        model.addAttribute("collectVoList", collectVoList);
        return "/home/onlineMonitoring/deviceInfo";
    }


    /**
     * 获得设备对应的统计数据
     *
     * @param vo
     * @return
     */
    @RequestMapping("/getDeviceMonitoringData")
    @ResponseBody
    public List<OnlineMonitoringDataVo> getDeviceMonitoringData(OnlineMonitoringSearchVo vo) {
        // With no begin date, the range defaults to the last two days up to now. For example, a
        // call at 10:00 on the 5th queries from 10:00 on the 3rd to that moment. If a begin date
        // is given, the end date is left as supplied, even when it is null.
        if (vo.getBeginMonitorDate() == null) {
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // 默认查询最近两天
            cal.add(Calendar.DATE, -2);
            vo.setBeginMonitorDate(cal.getTime());
            vo.setEndMonitorDate(date);

        }
        List<OnlineMonitoringDataVo> list = this.onlineDeviceService.getDeviceDate(vo);
        return list;
    }


    /**
     * 编辑设备信息
     *
     * @param info
     * @return
     */
    @Log(title = "编辑在线监测设备信息", type = 21)
    @ResponseBody
    @RequestMapping(value = "/saveDeviceInfo", method = RequestMethod.POST)
    public ResponseData<OnlineDevice> saveKeyWorkViewSet(OnlineDevice info) {
        ResponseData<OnlineDevice> data = new ResponseData<OnlineDevice>();
        // The update is recorded against the logged-in staff id. The response echoes the submitted
        // object rather than re-reading the stored record.
        Long staffid = UserUtils.getLoginStaffId();
        this.onlineDeviceService.update(info, staffid);
        data.setResult(info);
        data.setContent("编辑成功");
        return data;
    }


    /**
     * 编辑设备Modal
     *
     * @param id
     * @return
     */
    @RequestMapping(method = RequestMethod.GET, value = "editDevice")
    public String onlineMonitoring(ModelMap m, Long id) {

        OnlineDevice info = (OnlineDevice) this.onlineDeviceService.getById(id);
        m.put("data", info);
        return "/home/onlineMonitoring/deviceEdit";
    }

    /**
     * 编辑阈值Modal
     */
    @RequestMapping(method = RequestMethod.GET, value = "editThreshold")
    public String editThreshold(ModelMap m, OnlineDeviceParam param) {
        // Warning threshold info is found by the whole param, while the factor shown beside it is
        // looked up only by param's factorId.
        OnlineMonitorDeviceFactor info = this.onlineMonitorDeviceFactorService.getWarnInfoByParam(param);
        HarmFactor factor = this.harmFactorService.getThisById(param.getFactorId());
        m.put("info", info);
        m.put("factor", factor);
        return "/home/onlineMonitoring/thresholdEdit";
    }

    /**
     * 报警界面中的 修改 详情界面 功能
     *
     * @param info
     * @return
     */
    @PostMapping("/saveWarning")
    @ResponseBody
    public ResponseData saveWarning(OnlineMonitorDeviceFactor info) {
        ResponseData<OnlineMonitorDeviceFactor> data = new ResponseData<OnlineMonitorDeviceFactor>();

        // The submitted thresholds are written through the service as bound, and the same object
        // is echoed back with the success text.
        onlineMonitorDeviceFactorService.update(info);

        data.setResult(info);
        data.setContent("修改成功");
        return data;
    }

    /**
     * 编辑安装日期弹出框
     *
     * @param id
     * @return
     */
    @RequestMapping(method = RequestMethod.GET, value = "editInstallation")
    public String editInstallation(ModelMap m, Long id) {
        // Loads the device for the installation-date dialog; editPosition below does the same for
        // its own dialog view.
        OnlineDevice info = (OnlineDevice) this.onlineDeviceService.getById(id);
        m.put("data", info);
        return "/home/onlineMonitoring/installationEdit";
    }


    /**
     * 修改安装位置
     *
     * @param m
     * @param id
     * @return
     */
    @RequestMapping(method = RequestMethod.GET, value = "editPosition")
    public String editPosition(ModelMap m, Long id) {
        OnlineDevice info = (OnlineDevice) this.onlineDeviceService.getById(id);
        m.put("data", info);
        return "/home/onlineMonitoring/positionEdit";
    }


    /**
     * 报警日志的影像详情
     *
     * @param m
     * @return
     */
    @RequestMapping(method = RequestMethod.GET, value = "deviceInfoAlarmLogInfo")
    public String deviceInfoAlarmLogInfo(ModelMap m, Long alarmId) {
        // alarmId is always exposed to the view. hasCamera is set only when the alarm exists and
        // its device has at least one linked camera; otherwise the attribute is absent.
        m.put("alarmId", alarmId);
        OnlineDeviceAlarm deviceAlarm = (OnlineDeviceAlarm) this.alarmService.getById(alarmId);
        if (deviceAlarm != null) {
            Long deviceId = deviceAlarm.getDeviceId();
            List<OnlineDevice> camerasByDeviceList = this.onlineDeviceService.getCamerasByDevice(deviceId);
            if (CollectionUtils.isNotEmpty(camerasByDeviceList)) {
                m.put("hasCamera", true);
            }
        }
        return "home/onlineMonitoring/deviceInfoAlarmLogInfo";
    }

    /**
     * 在线监测-详情-报警日志-报警情况
     *
     * @param param
     * @return
     */
    @Log(title = "在线监测-详情-报警日志-报警情况", type = 2)
    @RequestMapping("/viewInfoAlarmLogListData")
    @ResponseBody
    public JqGridData<OnlineDeviceAlarmLog> viewInfoAlarmLogListData(JqGridParam param, Long alarmId) {
        // The service pages logs for one alarm from the jqGrid paging parameters, and JqGridData
        // wraps that page together with the same param for the grid client.
        PageInfo<OnlineDeviceAlarmLog> alarmLogPageInfo = this.alarmLogService.pageAlarmLogDataByAlaramId(param, alarmId);
        JqGridData<OnlineDeviceAlarmLog> data = new JqGridData<OnlineDeviceAlarmLog>(alarmLogPageInfo, param);
        return data;
    }


    /**
     * 修改场景配置
     *
     * @param id
     * @param config
     * @param person
     * @param model
     * @return
     */
    @RequestMapping("/editSceneConfig")
    public String editSceneConfig(Long id, OnlineDeviceSceneConfig config, String person, Model model) {
        // Both the device id and the bound config are required; otherwise the detail view renders
        // with an empty-input message and nothing is saved.
        if (config != null && id != null) {
            // The alarm prompt is switched on for every save, whatever the form submitted for it.
            config.setAlarmPrompt(1L);
            // The person list decides the SMS recipient. A single "1" gives 1, a single "2" gives
            // 2, and any two entries such as "1,2" give 3. Any other single value (including an
            // empty string, which splits to one empty entry), three or more entries, or null
            // leaves the bound value unchanged.
            String[] split = person == null ? new String[0] : person.split(",");
            if (split.length == 1) {
                if (split[0].equals("1")) {
                    config.setSmsAlartRecipient(1);
                }
                if (split[0].equals("2")) {
                    config.setSmsAlartRecipient(2);
                }
            }
            if (split.length == 2) {
                config.setSmsAlartRecipient(3);
            }
            config.setDeviceId(id);
            // An upsert keyed by device id: the existing record's id is copied in and updated, or
            // a new config is added when none exists.
            OnlineDeviceSceneConfig device = configService.getDeviceByDeviceId(id);
            if (device != null) {
                config.setId(device.getId());
                configService.update(config);
            } else {
                configService.add(config);
            }


        } else {
            model.addAttribute("msg", "传入值为空");
            return "home/onlineMonitoring/deviceInfoV310New";
        }


        model.addAttribute("msg", "修改成功");
        return "home/onlineMonitoring/deviceInfoV310New";
    }


    /**
     * 获得设备的场景配置信息
     *
     * @param deviceId
     * @return
     */
    @GetMapping("/getSceneConfig")
    @ResponseBody
    public Map<String, Object> getSceneConfig(Long deviceId) {
        // The map always holds the key "config"; its value is null when the device has no scene
        // configuration.
        Map<String, Object> map = new HashMap<>();
        OnlineDeviceSceneConfig config = configService.getDeviceByDeviceId(deviceId);
        map.put("config", config);

        return map;
    }


    /**
     * 超标统计数据
     *
     * @param vo
     * @return
     */
    @RequestMapping("/getDeviceOverDateCount")
    @ResponseBody
    public List<OnlineMonitoringOverDataVo> getDeviceOverDateCount(OnlineMonitoringSearchVo vo) {
        // Unlike getDeviceMonitoringData, no default date range is applied here; the search object
        // is passed to the service as bound.
        List<OnlineMonitoringOverDataVo> list = this.onlineDeviceService.getDeviceOverDateCountV317(vo);
        return list;
    }

    /**
     * 大于设定值超标次数统计
     *
     * @param vo
     * @return
     */
    @RequestMapping("/getDeviceBigMoreDateCount")
    @ResponseBody
    public List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCount(OnlineMonitoringSearchVo vo) {
        // Like the over-limit count above, the bound search object is passed through with no
        // default dates.
        List<OnlineMonitoringBigDataCountVo> list = this.onlineDeviceService.getDeviceBigMoreDateCountV317(vo);
        return list;
    }


}
