// Stand-in for the back-end IDeviceInfoService (in-memory, exported in-JVM through Dubbo); reads import workbooks from the local file store.
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceType;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.service.base.device.IDeviceInfoService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Primary;

/** 设备设施：保存时不带特种设备信息（另存于 DeviceSpecial） */
@Primary
@DubboService
public class DeviceInfoServiceImpl implements IDeviceInfoService {

    /** 文件存储目录（与 OssClientBean 相同），导入地址中 /upload/ 之后为对象路径 */
    @Value("${ossclient.ossdir:src/main/webapp/upload}")
    private String ossDir;

    private static DeviceInfo plain(DeviceInfo device) {
        DeviceInfo copy = ObjectUtil.cloneByStream(device);
        copy.setSpecial(null);
        return copy;
    }

    @Override
    public Integer getDeviceListNum(Long cid) {
        return DeviceRows.devices(cid).size();
    }

    @Override
    public DeviceInfo getById(Long id) {
        return MemoryStore.copyOf(DeviceInfo.class, id);
    }

    @Override
    public DeviceInfo add(DeviceInfo device, Long staffId, Long cid) {
        device.setId(null);
        device.setCid(cid);
        device.setIsValid(true);
        device.setId(DeviceRows.save(plain(device), staffId, cid).getId());
        return device;
    }

    @Override
    public void saveInfo(DeviceInfo device, Long staffId, Long cid) {
        DeviceRows.save(plain(device), staffId, cid);
    }

    /** 逻辑删除（isValid 由调用方置 false） */
    @Override
    public void delete(DeviceInfo device, Long staffId) {
        if (MemoryStore.get(DeviceInfo.class, device.getId()) != null) {
            DeviceRows.save(plain(device), staffId, null);
        }
    }

    /** 把逗号分隔的设备归入分类，返回归入数 */
    @Override
    public Integer addDeviceBatch(String deviceIds, Long deviceType, Long staffId) {
        int count = 0;
        for (Long id : StringUtils.parseToLongList(deviceIds, ",")) {
            if (MemoryStore.get(DeviceInfo.class, id) != null) {
                DeviceInfo d = new DeviceInfo();
                d.setId(id);
                d.setTypeId(deviceType);
                d.setSpecial(null);
                DeviceRows.save(d, staffId, null);
                count++;
            }
        }
        return count;
    }

    /** 逗号分隔的危害因素加到逗号分隔的每台设备（已有的跳过） */
    @Override
    public void addDeviceHarmFactor(String deviceIds, String harmFactors, Long staffId, Long cid) {
        String[] harms = StrUtil.splitToArray(StrUtil.nullToEmpty(harmFactors), ',');
        for (Long id : StringUtils.parseToLongList(deviceIds, ",")) {
            new DeviceHarmfactorServiceImpl().adds(harms, id, staffId, cid);
        }
    }

    /**
     * 读导入表首个工作表（表头一行）：设备名称、设备编号、型号、分类名称、岗位（逗号分隔）、危害因素（；分隔）。
     * 岗位与危害因素按名称换成 id（workrolenames 逗号分隔，harmNames 以；分隔）；缺名称或名称不存在的行返回失败
     */
    @Override
    public List<ResponseData<Object>> getDeviceInfoFromExcel2(String fileUrl, Long cid, Long staffId) throws Exception {
        List<DeviceInfo> list = new ArrayList<>();
        List<ResponseData<Object>> result = new ArrayList<>();
        DataFormatter fmt = new DataFormatter();
        try (InputStream in = open(fileUrl); Workbook book = WorkbookFactory.create(in)) {
            Sheet sheet = book.getSheetAt(0);
            for (int r = 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                Function<Integer, String> cell = c -> row == null ? "" : fmt.formatCellValue(row.getCell(c)).trim();
                if (row == null || String.join("", cell.apply(0), cell.apply(1), cell.apply(4), cell.apply(5)).isEmpty()) {
                    continue;
                }
                DeviceInfo d = new DeviceInfo();
                d.setDeviceName(StrUtil.emptyToNull(cell.apply(0)));
                d.setDeviceNo(cell.apply(1));
                d.setDeviceModel(cell.apply(2));
                DeviceType type = MemoryStore.findOne(DeviceType.class, t -> DeviceRows.valid(t) && Objects.equals(cid, t.getCid()) && t.getTypeName().equals(cell.apply(3)));
                d.setTypeId(type == null ? null : type.getId());
                d.setSpecial(null);
                String roles = ids(cell.apply(4), ",", n -> MemoryStore.findOne(WorkRoleInfo.class, w -> Objects.equals(cid, w.getCid()) && n.equals(w.getWorkName())), WorkRoleInfo::getId);
                String harms = ids(cell.apply(5), "；", n -> MemoryStore.findOne(HarmFactor.class, h -> n.equals(h.getNameCh())), HarmFactor::getId);
                String error = d.getDeviceName() == null ? "设备名称不能为空" : roles == null ? "岗位不存在" : harms == null ? "危害因素不存在" : null;
                if (error != null) {
                    result.add(new ResponseData<>(ResponseStateEnum.fail, "第" + (r + 1) + "行" + error));
                    return result;
                }
                d.setWorkrolenames(roles);
                d.setHarmNames(harms.isEmpty() ? null : harms);
                list.add(d);
            }
        }
        result.add(new ResponseData<>(ResponseStateEnum.success, null, list));
        return result;
    }

    /** 名称换 id 并以同一分隔符连接；有名称找不到时 null */
    private static <T> String ids(String names, String sep, Function<String, T> find, Function<T, Long> id) {
        List<String> out = new ArrayList<>();
        for (String n : StrUtil.split(names.replace("，", ",").replace(";", "；"), sep, true, true)) {
            T row = find.apply(n);
            if (row == null) {
                return null;
            }
            out.add(String.valueOf(id.apply(row)));
        }
        return String.join(sep, out);
    }

    private InputStream open(String fileUrl) throws Exception {
        int at = fileUrl == null ? -1 : fileUrl.indexOf("/upload/");
        if (at < 0) {
            throw new IllegalArgumentException("文件不在文件存储中");
        }
        File root = new File(ossDir).getCanonicalFile();
        File file = new File(root, fileUrl.substring(at + "/upload/".length())).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath())) {
            throw new IllegalArgumentException("非法的文件路径");
        }
        return Files.newInputStream(file.toPath());
    }

    @Override
    public ResponseData<List<DeviceInfo>> adds(List<DeviceInfo> list, Long cid, Long staffId) {
        List<DeviceInfo> saved = new ArrayList<>();
        for (DeviceInfo d : list) {
            saved.add(add(d, staffId, cid));
        }
        return new ResponseData<>(ResponseStateEnum.success, null, saved);
    }

    /** 部分修改（只写非空字段） */
    @Override
    public void update(DeviceInfo device, Long staffId) {
        device.setSpecial(null);
        DeviceRows.save(device, staffId, null);
    }
}
