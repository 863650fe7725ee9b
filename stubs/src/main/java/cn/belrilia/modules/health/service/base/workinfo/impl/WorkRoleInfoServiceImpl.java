// Stand-in for the back-end IWorkRoleInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.workinfo.impl;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkInfoImportVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkSearchVo;
import cn.belrilia.modules.health.service.base.staff.impl.StaffWorkRoleServiceImpl;

@Primary
@DubboService
public class WorkRoleInfoServiceImpl implements IWorkRoleInfoService {

    @Override
    public WorkRoleInfo getById(Long id) {
        WorkRoleInfo work = MemoryStore.copyOf(WorkRoleInfo.class, id);
        CompanyOrganization org = work == null ? null : MemoryStore.get(CompanyOrganization.class, work.getOrgId());
        if (org != null) {
            work.setOrgName(org.getOrganizationName());
        }
        if (work != null) {
            work.setHarmFanctorIds(harms(work.getCid(), id).stream().map(h -> String.valueOf(h.getHarmId())).distinct().collect(Collectors.joining(",")));
        }
        return work;
    }

    /** 岗位名前加所在部门名："部门/岗位"（无部门时 "/岗位"） */
    @Override
    public String getWorkNameIncludeOrgName(Long id) {
        WorkRoleInfo work = MemoryStore.get(WorkRoleInfo.class, id);
        if (work == null) {
            return null;
        }
        CompanyOrganization org = MemoryStore.get(CompanyOrganization.class, work.getOrgId());
        return (org == null ? "" : org.getOrganizationName()) + "/" + work.getWorkName();
    }

    @Override
    public List<WorkRoleInfo> getWorkRoleInfosByCid(Long cid) {
        return MemoryStore.list(WorkRoleInfo.class, w -> Objects.equals(cid, w.getCid()) && !Boolean.FALSE.equals(w.getIsValid())).stream()
                .map(w -> MemoryStore.copyOf(WorkRoleInfo.class, w.getId())).collect(Collectors.toList());
    }

    /** 新增岗位；未给部门 id 时按部门名称找 */
    @Override
    public void addWorkRoleList(List<WorkRoleInfo> works) {
        for (WorkRoleInfo w : works) {
            if (w.getOrgId() == null && w.getOrgName() != null) {
                CompanyOrganization org = MemoryStore.findOne(CompanyOrganization.class, o -> Objects.equals(w.getCid(), o.getCid()) && w.getOrgName().equals(o.getOrganizationName()));
                w.setOrgId(org == null ? null : org.getId());
            }
            MemoryStore.save(w);
        }
    }

    @org.springframework.beans.factory.annotation.Value("${ossclient.ossdir:src/main/webapp/upload}")
    private String ossDir;

    /** 企业有效岗位（带部门名、危害因素名、本企业人数） */
    private static java.util.List<WorkRoleInfo> works(Long cid, java.util.function.Predicate<WorkRoleInfo> filter) {
        java.util.List<WorkRoleInfo> list = MemoryStore.list(WorkRoleInfo.class, w -> java.util.Objects.equals(cid, w.getCid()) && !Boolean.FALSE.equals(w.getIsValid()))
                .stream().filter(filter).map(cn.hutool.core.util.ObjectUtil::cloneByStream).collect(java.util.stream.Collectors.toList());
        for (int i = 0; i < list.size(); i++) {
            WorkRoleInfo w = list.get(i);
            CompanyOrganization org = MemoryStore.get(CompanyOrganization.class, w.getOrgId());
            w.setOrgName(org == null ? null : org.getOrganizationName());
            w.setRiskFactorNames(harms(cid, w.getId()).stream().map(HarmfactorWorkSourceInfoVo::getHarmName).collect(java.util.stream.Collectors.joining("；")));
            w.setSerial(i + 1);
            w.setSelfstaffNum((int) MemoryStore.list(StaffWorkRole.class, r -> w.getId().equals(r.getWorkRoleId()) && StaffWorkRoleServiceImpl.isCurrent(r)).size());
        }
        return list;
    }

    private static java.util.List<HarmfactorWorkSourceInfoVo> harms(Long cid, Long workId) {
        return MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> java.util.Objects.equals(cid, h.getCid()) && java.util.Objects.equals(workId, h.getWorkId()));
    }

    /** 按 harmFanctorIds 替换岗位接触的危害因素行：去掉不在其中的，补上缺少的（名称、类别取自危害因素库） */
    private static void linkHarms(WorkRoleInfo work, Long cid) {
        java.util.List<String> ids = cn.hutool.core.util.StrUtil.split(work.getHarmFanctorIds(), ',', true, true);
        java.util.List<HarmfactorWorkSourceInfoVo> gone = harms(cid, work.getId()).stream().filter(h -> !ids.contains(String.valueOf(h.getHarmId()))).collect(Collectors.toList());
        gone.forEach(h -> MemoryStore.delete(HarmfactorWorkSourceInfoVo.class, h.getId()));
        if (!gone.isEmpty()) {
            cn.belrilia.modules.health.service.work.harmfactor.impl.HarmfactorWorkServiceImpl.keepHeader(cid, work.getId());
        }
        for (String harmId : ids) {
            HarmFactor f = MemoryStore.get(HarmFactor.class, harmId);
            if (f != null && harms(cid, work.getId()).stream().noneMatch(h -> f.getId().equals(h.getHarmId()))) {
                HarmfactorWorkSourceInfoVo h = new HarmfactorWorkSourceInfoVo();
                h.setCid(cid);
                h.setWorkId(work.getId());
                h.setHarmId(f.getId());
                h.setHarmName(f.getNameCh());
                h.setHarmType(f.getType());
                MemoryStore.save(h);
                cn.belrilia.modules.health.service.work.harmfactor.impl.HarmfactorWorkServiceImpl.keepHeader(cid, work.getId());
            }
        }
    }

    private static boolean like(String value, String key) {
        return cn.hutool.core.util.StrUtil.isBlank(key) || cn.hutool.core.util.StrUtil.contains(value, key.trim());
    }

    private static boolean duplicate(WorkRoleInfo work, Long cid) {
        return MemoryStore.findOne(WorkRoleInfo.class, w -> java.util.Objects.equals(cid, w.getCid()) && !w.getId().equals(work.getId())
                && java.util.Objects.equals(w.getWorkName(), work.getWorkName()) && java.util.Objects.equals(w.getOrgId(), work.getOrgId())) != null;
    }

    @Override
    public Integer getWorkInfoCountByCid(Long cid) {
        return works(cid, w -> true).size();
    }

    /** 岗位分页：按部门、名称（workName 或 searchKey 模糊） */
    @Override
    public com.github.pagehelper.PageInfo<WorkRoleInfo> getWorkRoleInfoListByParmPage(cn.belrilia.common.framework.jqgrid.JqGridParam page, WorkSearchVo param) {
        param.setCid(page.getCid());
        return MemoryStore.page(getWorkRoleInfoListByParm(param), page.getPage(), page.getRows());
    }

    /** 新增岗位；同部门同名已存在时返回 true 不保存 */
    @Override
    public Boolean addWorkRoleInfoSubmit(WorkRoleInfo work, Long operatorId, Long cid) {
        work.setId(null);
        if (duplicate(work, cid)) {
            return true;
        }
        work.setCid(cid);
        MemoryStore.save(work);
        linkHarms(work, cid);
        return false;
    }

    /** 修改岗位；与其他岗位同部门同名时返回 true 不保存 */
    @Override
    public Boolean editWorkRoleInfoSubmit(WorkRoleInfo work, Long operatorId, Long cid) {
        WorkRoleInfo old = MemoryStore.get(WorkRoleInfo.class, work.getId());
        if (old == null || !cid.equals(old.getCid()) || duplicate(work, cid)) {
            return old != null && cid.equals(old.getCid());
        }
        MemoryStore.update(work);
        if (work.getHarmFanctorIds() != null) {
            linkHarms(work, cid);
        }
        return false;
    }

    /** 删除本企业的岗位 */
    @Override
    public void deleteWorkRoleInfoSubmit(Long id, Long operatorId, Long cid) {
        WorkRoleInfo old = MemoryStore.get(WorkRoleInfo.class, id);
        if (old != null && cid.equals(old.getCid())) {
            MemoryStore.delete(WorkRoleInfo.class, id);
            harms(cid, id).forEach(h -> MemoryStore.delete(HarmfactorWorkSourceInfoVo.class, h.getId()));
        }
    }

    @Override
    public java.util.List<WorkRoleInfo> getWorkRoleInfoList(Long cid) {
        return works(cid, w -> true);
    }

    @Override
    public java.util.List<WorkRoleInfo> getWorkRoleInfoListByParm(WorkSearchVo param) {
        return works(param.getCid(), w -> (param.getOrgId() == null || param.getOrgId().equals(w.getOrgId()))
                && like(w.getWorkName(), param.getWorkName()) && like(w.getWorkName(), param.getSearchKey()));
    }

    /** 名称模糊查找；reWork 为正被替换的岗位，结果中不含 */
    @Override
    public java.util.List<WorkRoleInfo> getWorkRoleInfosByCidAndSearch(Long cid, String searchKey, Long reWork) {
        return getWorkRoleInfosByCidAndOrgAndSearch(cid, null, searchKey, reWork);
    }

    @Override
    public java.util.List<WorkRoleInfo> getWorkRoleInfosByCidAndOrgAndSearch(Long cid, Long orgId, String searchKey, Long reWork) {
        return works(cid, w -> (orgId == null || orgId.equals(w.getOrgId())) && like(w.getWorkName(), searchKey) && !w.getId().equals(reWork));
    }

    /** 同上，并排除已有人员选用的岗位 */
    @Override
    public java.util.List<WorkRoleInfo> getWorkRoleInfosByCidAndOrgAndSearchExcludeChoose(Long cid, Long orgId, String searchKey, Long reWork) {
        return getWorkRoleInfosByCidAndOrgAndSearch(cid, orgId, searchKey, reWork).stream().filter(w -> w.getSelfstaffNum() == 0).collect(java.util.stream.Collectors.toList());
    }

    /** 接触危害因素（类别在 harmTypes 中，空为任意类别）的岗位 */
    @Override
    public java.util.List<WorkRoleInfo> getHarmWorkRoleInfosByCidAndOrgAndSearch(Long cid, Long orgId, String searchKey, Long reWork, java.util.List<String> harmTypes) {
        return getWorkRoleInfosByCidAndOrgAndSearch(cid, orgId, searchKey, reWork).stream()
                .filter(w -> harms(cid, w.getId()).stream().anyMatch(h -> harmTypes.isEmpty() || harmTypes.contains(h.getHarmType()))).collect(java.util.stream.Collectors.toList());
    }

    /** 读岗位 Excel：列 岗位名称、所属部门；名称为空或重复的行为错误行，部门名找不到的行待补部门 */
    @Override
    public java.util.List<WorkInfoImportVo> getWorkInfoFromExcel(String fileUrl, Long operatorId, Long cid) {
        java.util.List<WorkInfoImportVo> result = new java.util.ArrayList<>();
        int at = fileUrl == null ? -1 : fileUrl.indexOf("/upload/");
        if (at < 0) {
            throw new IllegalArgumentException("文件不存在：" + fileUrl);
        }
        try (cn.hutool.poi.excel.ExcelReader reader = cn.hutool.poi.excel.ExcelUtil.getReader(new java.io.File(ossDir, fileUrl.substring(at + 8)))) {
            for (java.util.List<Object> row : reader.read(1)) {
                WorkInfoImportVo vo = new WorkInfoImportVo();
                vo.setWorkName(cn.hutool.core.util.StrUtil.trim(cn.hutool.core.util.StrUtil.toStringOrNull(row.get(0))));
                vo.setDeptName(row.size() > 1 ? cn.hutool.core.util.StrUtil.trim(cn.hutool.core.util.StrUtil.toStringOrNull(row.get(1))) : null);
                CompanyOrganization org = MemoryStore.findOne(CompanyOrganization.class, o -> java.util.Objects.equals(cid, o.getCid()) && java.util.Objects.equals(o.getOrganizationName(), vo.getDeptName()));
                vo.setDeptId(org == null ? null : org.getId());
                vo.setNeedAddDept(org == null ? "岗位" + vo.getWorkName() + "的部门" + vo.getDeptName() + "不存在" : null);
                WorkRoleInfo probe = new WorkRoleInfo();
                probe.setWorkName(vo.getWorkName());
                probe.setOrgId(vo.getDeptId());
                boolean bad = cn.hutool.core.util.StrUtil.isBlank(vo.getWorkName()) || duplicate(probe, cid);
                vo.setDataState(bad ? 1 : 0);
                vo.setErrorReason(bad ? "第" + (result.size() + 2) + "行岗位名称为空或已存在" : null);
                result.add(vo);
            }
        }
        return result;
    }

    /** 导入岗位 */
    @Override
    public void importWorkInfo(java.util.List<WorkInfoImportVo> list, Long cid, Long operatorId) {
        for (WorkInfoImportVo vo : list) {
            WorkRoleInfo work = new WorkRoleInfo();
            work.setWorkName(vo.getWorkName());
            work.setOrgId(vo.getDeptId());
            work.setIsValid(true);
            addWorkRoleInfoSubmit(work, operatorId, cid);
        }
    }

    /** 企业各岗位接触的危害因素名（去重，逗号分隔） */
    @Override
    public String getHarmNameByWorkRoleInfo(Long cid) {
        return MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> java.util.Objects.equals(cid, h.getCid())).stream()
                .map(HarmfactorWorkSourceInfoVo::getHarmName).distinct().collect(java.util.stream.Collectors.joining(","));
    }

    /** 企业的有效岗位，orgName 为 "部门/岗位" */
    @Override
    public java.util.List<WorkRoleInfo> getWorkRoleOrgNameByCid(Long cid) {
        java.util.List<WorkRoleInfo> list = getWorkRoleInfosByCid(cid);
        list.forEach(w -> w.setOrgName(getWorkNameIncludeOrgName(w.getId())));
        return list;
    }
}
