// Stand-in for the back-end IStaffInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class StaffInfoServiceImpl implements IStaffInfoService {

    /** 员工（含基础信息与工作信息） */
    @Override
    public StaffInfo getStaffInfoWithStaffBasicWorkById(Long id) {
        return MemoryStore.copyOf(StaffInfo.class, id);
    }

    /** 企业在册（有效）员工数 */
    @Override
    public Integer getStaffInfoCountByCid(Long cid) {
        return MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && !Boolean.FALSE.equals(s.getIsValid())).size();
    }

    /** 新增（无 id）或修改员工，姓名取自基础信息 */
    @Override
    public StaffInfo addStaffInfoSubmit(StaffInfo staff) {
        StaffBasicInfo basic = staff.getStaffBasicInfo();
        if (basic != null) {
            basic.setCid(basic.getCid() == null ? staff.getCid() : basic.getCid());
            staff.setStaffName(staff.getStaffName() == null ? basic.getRealName() : staff.getStaffName());
        }
        return ObjectUtil.cloneByStream(MemoryStore.update(staff));
    }

    @Override
    public String getStaffBasicInfoRealNameByStaffId(Long staffId) {
        StaffInfo staff = MemoryStore.get(StaffInfo.class, staffId);
        return staff == null || staff.getStaffBasicInfo() == null ? null : staff.getStaffBasicInfo().getRealName();
    }
    /** 员工详情 */
    @Override
    public StaffInfo getStaffInfoDetailById(Long id) {
        return getStaffInfoWithStaffBasicWorkById(id);
    }

    /** 员工姓名 */
    @Override
    public String getStaffNameByStaffId(Long staffId) {
        StaffInfo staff = MemoryStore.get(StaffInfo.class, staffId);
        return staff == null ? null : staff.getStaffName();
    }

    private static java.util.List<StaffInfo> staffOf(Long cid) {
        return MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && !Boolean.FALSE.equals(s.getIsValid()));
    }

    private static java.util.List<cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal> archivesOf(Long cid) {
        return MemoryStore.list(cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal.class, p -> Objects.equals(p.getCid(), cid)
                && !Boolean.FALSE.equals(p.getIsValid()));
    }

    /** 企业在册员工（限定 staffIds 时只取这些），分页 */
    @Override
    public com.github.pagehelper.PageInfo<cn.belrilia.modules.health.entity.base.staff.StaffShowInfo> getStaffInfoListBySearchParam(
            cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam param) {
        java.util.List<cn.belrilia.modules.health.entity.base.staff.StaffShowInfo> rows = staffOf(param.getCid()).stream()
                .filter(s -> param.getStaffIds() == null || param.getStaffIds().contains(s.getId())).map(s -> {
                    cn.belrilia.modules.health.entity.base.staff.StaffShowInfo v = new cn.belrilia.modules.health.entity.base.staff.StaffShowInfo();
                    v.setId(s.getId());
                    v.setCid(s.getCid());
                    v.setStaffName(s.getStaffName());
                    return v;
                }).collect(java.util.stream.Collectors.toList());
        cn.belrilia.common.framework.jqgrid.JqGridParam g = param.getJqGridParam();
        return MemoryStore.page(rows, g == null ? null : g.getPage(), g == null ? null : g.getRows());
    }

    /** 企业 → 员工 → 档案信息（姓名、照片、个人档案号） */
    @Override
    public java.util.Map<Long, java.util.Map<Long, cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo>> getStaffDocInfoVoMap(
            java.util.Map<Long, java.util.List<Long>> cidAndStaffIds) {
        java.util.Map<Long, java.util.Map<Long, cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo>> result = new java.util.HashMap<>();
        cidAndStaffIds.forEach((cid, ids) -> staffOf(cid).stream().filter(s -> ids.contains(s.getId())).forEach(s -> {
            cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo vo = new cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo();
            vo.setStaffId(s.getId());
            vo.setRealName(s.getStaffName());
            vo.setFaceId(s.getStaffBasicInfo() == null ? null : s.getStaffBasicInfo().getFaceId());
            archivesOf(cid).stream().filter(p -> Objects.equals(p.getStaffId(), s.getId())).findFirst().ifPresent(p -> vo.setDocNumber(p.getDocNo()));
            result.computeIfAbsent(cid, k -> new java.util.HashMap<>()).put(s.getId(), vo);
        }));
        return result;
    }

    /** 尚无个人档案的在册员工 */
    @Override
    public java.util.List<cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo> getHarmWorkStaffInfosNotInArchive(Long cid) {
        java.util.Set<Long> have = archivesOf(cid).stream().map(p -> p.getStaffId()).collect(java.util.stream.Collectors.toSet());
        return staffOf(cid).stream().filter(s -> !have.contains(s.getId())).map(s -> {
            cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo vo = new cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo();
            vo.setStaffId(s.getId());
            vo.setRealName(s.getStaffName());
            return vo;
        }).collect(java.util.stream.Collectors.toList());
    }

    /** 已建个人档案的在册员工（档案汇总表行） */
    @Override
    public java.util.List<cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo> getStaffInfoArchiveVoByStaffIds(int year, Long cid) {
        java.util.Set<Long> have = archivesOf(cid).stream().map(p -> p.getStaffId()).collect(java.util.stream.Collectors.toSet());
        return staffOf(cid).stream().filter(s -> have.contains(s.getId())).map(s -> {
            cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo vo = new cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo();
            vo.setStaffId(s.getId());
            vo.setRealName(s.getStaffName());
            vo.setYear(year);
            return vo;
        }).collect(java.util.stream.Collectors.toList());
    }
}
