// Stand-in for the back-end ILiteArchiveFilePersonalService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.litearchive.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.litearchive.CheckResultImportVo;
import cn.belrilia.modules.health.enums.archive.PersonalHarmFactorArchiveDataMapKeyEnum;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.param.ArchiveSearchParam;
import cn.belrilia.modules.health.vo.archive.Archive503BaseInfoVo;
import com.alibaba.excel.EasyExcel;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Primary
@DubboService
public class LiteArchiveFilePersonalServiceImpl implements ILiteArchiveFilePersonalService {

    @Override
    public LiteArchiveFilePersonal getLiteArchiveFilePersonalByStaffId(Long staffId) {
        LiteArchiveFilePersonal a = MemoryStore.findOne(LiteArchiveFilePersonal.class, x -> Objects.equals(staffId, x.getStaffId()));
        return a == null ? null : MemoryStore.copyOf(LiteArchiveFilePersonal.class, a.getId());
    }

    /** 本机文件存储：/upload/ 下的地址直接从本地读取 */
    @org.springframework.beans.factory.annotation.Autowired(required = false)
    private cn.belrilia.common.framework.beans.OssClientBean oss;

    private InputStream open(String fileUrl) throws IOException {
        int i = fileUrl.indexOf("/upload/");
        if (oss != null && i >= 0) {
            File dir = Files.createTempDirectory("import").toFile();
            return Files.newInputStream(oss.downloadFileFromOss(fileUrl.substring(i + 8), dir.getPath(), "import").toPath());
        }
        return new URL(fileUrl).openStream();
    }

    private static List<LiteArchiveFilePersonal> ofCid(Long cid) {
        return MemoryStore.list(LiteArchiveFilePersonal.class, p -> Objects.equals(p.getCid(), cid) && !Boolean.FALSE.equals(p.getIsValid()));
    }

    /** 为给定员工（为空时为企业全部在册员工）中尚无档案者建档 */
    @Override
    public void addPersonalArchiveByCid(List<Long> staffIds, Long cid, Long staffId, Integer year) {
        List<Long> have = getArchiveStaffIdsByCid(cid);
        MemoryStore.list(StaffInfo.class, s -> Objects.equals(s.getCid(), cid) && !Boolean.FALSE.equals(s.getIsValid())
                && (staffIds == null || staffIds.contains(s.getId())) && !have.contains(s.getId())).forEach(s -> {
                    LiteArchiveFilePersonal p = new LiteArchiveFilePersonal().setCid(cid).setStaffId(s.getId()).setStaffName(s.getStaffName()).setCreateBy(staffId);
                    addPersionArchive(p);
                });
    }

    @Override
    public PageInfo<LiteArchiveFilePersonal> queryDetail(JqGridParam param, ArchiveSearchParam search) {
        return MemoryStore.page(ofCid(search.getCid()).stream().filter(p -> search.getStaffName() == null || p.getStaffName() != null
                && p.getStaffName().contains(search.getStaffName())).collect(Collectors.toList()), param.getPage(), param.getRows());
    }

    @Override
    public LiteArchiveFilePersonal getById(Long id) {
        return MemoryStore.copyOf(LiteArchiveFilePersonal.class, id);
    }

    @Override
    public List<Long> getArchiveStaffIdsByCid(Long cid) {
        return ofCid(cid).stream().map(LiteArchiveFilePersonal::getStaffId).collect(Collectors.toList());
    }

    @Override
    public void updatePersionArchive(LiteArchiveFilePersonal archive) {
        if (MemoryStore.get(LiteArchiveFilePersonal.class, archive.getId()) != null) {
            MemoryStore.update(archive);
        }
    }

    /** 批量更新：记更新人与时间 */
    @Override
    public void updatePersonalArchive(String archiveIds, Long staffId) {
        for (String id : archiveIds.split(",")) {
            if (!id.isBlank()) {
                updatePersionArchive(new LiteArchiveFilePersonal().setId(Long.valueOf(id.trim())).setUpdateBy(staffId));
            }
        }
    }

    /** 删除：标记无效（其档案号不再发出） */
    @Override
    public void delete(LiteArchiveFilePersonal archive, Long staffId) {
        if (MemoryStore.get(LiteArchiveFilePersonal.class, archive.getId()) != null) {
            MemoryStore.update(new LiteArchiveFilePersonal().setId(archive.getId()).setIsValid(false).setUpdateBy(staffId));
        }
    }

    /** 批量登记存放位置（限本企业） */
    @Override
    public void batchUpdatePersonalRegister(List<Long> archiveIds, Long cid, String storageLocation, Long staffId, Integer year) {
        ofCid(cid).stream().filter(p -> archiveIds.contains(p.getId()))
                .forEach(p -> MemoryStore.update(new LiteArchiveFilePersonal().setId(p.getId()).setStorageLocation(storageLocation).setUpdateBy(staffId)));
    }

    /** 追加附件；now 为真时替换为本次附件 */
    @Override
    public void addFile(Long id, Long[] fileIds, Long cid, Long staffId, boolean now) {
        LiteArchiveFilePersonal p = MemoryStore.get(LiteArchiveFilePersonal.class, id);
        if (p == null || !Objects.equals(p.getCid(), cid)) {
            return;
        }
        LinkedHashSet<String> ids = new LinkedHashSet<>(now || p.getFileIds() == null ? List.of() : Arrays.asList(p.getFileIds().split(",")));
        Arrays.stream(fileIds).map(String::valueOf).forEach(ids::add);
        ids.remove("");
        p.setFileIds(String.join(",", ids)).setUpdateBy(staffId);
        MemoryStore.save(p);
    }

    @Override
    public void delFile(Long id, Long fileId, Long cid, Long staffId) {
        LiteArchiveFilePersonal p = MemoryStore.get(LiteArchiveFilePersonal.class, id);
        if (p != null && Objects.equals(p.getCid(), cid) && p.getFileIds() != null) {
            p.setFileIds(Arrays.stream(p.getFileIds().split(",")).filter(s -> !s.equals(String.valueOf(fileId))).collect(Collectors.joining(","))).setUpdateBy(staffId);
            MemoryStore.save(p);
        }
    }

    /** 人员档案信息写成文本文件 */
    @Override
    public File getStaffDocInfoFile(Long cid, Long staffId) throws IOException {
        StaffDocInfoVo vo = (StaffDocInfoVo) getPersonalDocMap(cid, staffId).get(PersonalHarmFactorArchiveDataMapKeyEnum.staffInfo.name());
        if (vo == null) {
            throw new IOException("没找到人员");
        }
        File f = new File(Files.createTempDirectory("staffdoc").toFile(), vo.getRealName() + "个人信息.txt");
        Files.writeString(f.toPath(), "姓名：" + vo.getRealName() + "\n档案号：" + (vo.getDocNumber() == null ? "" : vo.getDocNumber()) + "\n", StandardCharsets.UTF_8);
        return f;
    }

    /** 清理脏数据：删除员工已不在册或重复的个人档案，返回处理条数 */
    @Override
    public String handDirtyData(String cids) {
        int n = 0;
        for (String c : cids == null ? new String[0] : cids.split(",")) {
            Long cid = c.isBlank() ? null : Long.valueOf(c.trim());
            List<Long> seen = new ArrayList<>();
            for (LiteArchiveFilePersonal p : ofCid(cid)) {
                StaffInfo s = MemoryStore.get(StaffInfo.class, p.getStaffId());
                if (s == null || Boolean.FALSE.equals(s.getIsValid()) || seen.contains(p.getStaffId())) {
                    n += MemoryStore.delete(LiteArchiveFilePersonal.class, p.getId()) ? 1 : 0;
                } else {
                    seen.add(p.getStaffId());
                }
            }
        }
        return "已处理" + n + "条";
    }

    /** 读取导入表（列同导出模板），姓名无档案的行标为错误；读不到时返回空 */
    @Override
    public List<CheckResultImportVo> getCheckResultData(String fileUrl, Long staffId, Long cid) {
        List<CheckResultImportVo> rows = new ArrayList<>();
        try (InputStream in = open(fileUrl)) {
            for (Map<Integer, String> r : EasyExcel.read(in).sheet().<Map<Integer, String>>doReadSync()) {
                CheckResultImportVo vo = new CheckResultImportVo();
                String[] v = new String[9];
                r.forEach((k, s) -> v[k] = k < 9 ? s : null);
                vo.setName(v[0]); vo.setDocNo(v[1]); vo.setWorkName(v[2]); vo.setCheckTime(v[3]); vo.setCheckOrg(v[4]);
                vo.setHarmName(v[5]); vo.setResult(v[6]); vo.setProtect(v[7]); vo.setRemark(v[8]);
                boolean known = ofCid(cid).stream().anyMatch(p -> Objects.equals(p.getStaffName(), vo.getName()));
                vo.setDataState(known ? StaffInfoImportStateEnum.normal.getValue() : StaffInfoImportStateEnum.error.getValue());
                vo.setErrorReason(known ? null : vo.getName() + "：没有该人员的个人档案");
                rows.add(vo);
            }
        } catch (Exception e) {
            return rows;
        }
        return rows;
    }

    /** 把检测结果记入同名人员的个人档案 */
    @Override
    public void importCheckResultData(List<CheckResultImportVo> data, Integer year, Long cid, Long staffId, Long fileId) {
        for (CheckResultImportVo vo : data) {
            ofCid(cid).stream().filter(p -> Objects.equals(p.getStaffName(), vo.getName())).forEach(p -> MemoryStore.update(new LiteArchiveFilePersonal()
                    .setId(p.getId()).setCheckYear(year).setCheckResult(vo.getHarmName() + "：" + vo.getResult()).setUpdateBy(staffId)));
        }
    }

    /** 导出用：每份个人档案一行 */
    @Override
    public List<CheckResultImportVo> getFilePersonalList(Long cid) {
        return ofCid(cid).stream().map(p -> {
            CheckResultImportVo vo = new CheckResultImportVo();
            vo.setName(p.getStaffName());
            vo.setDocNo(p.getDocNo());
            vo.setResult(p.getCheckResult());
            return vo;
        }).collect(Collectors.toList());
    }

    @Override
    public List<Archive503BaseInfoVo> getArchive503BaseInfoByCid(Long cid) {
        return ofCid(cid).stream().map(p -> {
            Archive503BaseInfoVo vo = new Archive503BaseInfoVo();
            vo.setStaffId(p.getStaffId());
            vo.setStaffName(p.getStaffName());
            vo.setDocNo(p.getDocNo());
            vo.setStorageLocation(p.getStorageLocation());
            return vo;
        }).collect(Collectors.toList());
    }

    /** 个人档案数据：人员信息与检测证明（无） */
    @Override
    public Map<String, Object> getPersonalDocMap(Long cid, Long staffId) {
        Map<String, Object> m = new HashMap<>();
        StaffInfo s = MemoryStore.get(StaffInfo.class, staffId);
        if (s != null && Objects.equals(s.getCid(), cid)) {
            StaffDocInfoVo vo = new StaffDocInfoVo();
            vo.setStaffId(staffId);
            vo.setRealName(s.getStaffName());
            ofCid(cid).stream().filter(p -> Objects.equals(p.getStaffId(), staffId)).findFirst().ifPresent(p -> vo.setDocNumber(p.getDocNo()));
            m.put(PersonalHarmFactorArchiveDataMapKeyEnum.staffInfo.name(), vo);
        }
        m.put(PersonalHarmFactorArchiveDataMapKeyEnum.testProveBookHistory.name(), new ArrayList<>());
        return m;
    }

    /** 建档：档案号接企业已发出的最大号（含已删除的档案） */
    @Override
    public void addPersionArchive(LiteArchiveFilePersonal archive) {
        String prefix = "GR" + archive.getCid() + "-";
        int last = MemoryStore.list(LiteArchiveFilePersonal.class, p -> Objects.equals(p.getCid(), archive.getCid()) && p.getDocNo() != null
                && p.getDocNo().matches(java.util.regex.Pattern.quote(prefix) + "\\d+")).stream()
                .mapToInt(p -> Integer.parseInt(p.getDocNo().substring(prefix.length()))).max().orElse(0);
        archive.setDocNo(archive.getDocNo() != null ? archive.getDocNo() : String.format("%s%04d", prefix, last + 1));
        MemoryStore.save(archive);
    }
}
