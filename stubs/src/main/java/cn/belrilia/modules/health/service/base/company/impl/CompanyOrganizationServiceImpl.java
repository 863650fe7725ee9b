// Stand-in for the back-end ICompanyOrganizationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.stub.MemoryStore;
import java.util.stream.Collectors;
import java.util.Objects;
import cn.hutool.core.util.ObjectUtil;
import java.util.ArrayList;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.service.base.staff.impl.StaffBasicWorkServiceImpl;
import cn.belrilia.modules.health.service.base.staff.impl.StaffWorkRoleServiceImpl;

@Primary
@DubboService
public class CompanyOrganizationServiceImpl implements ICompanyOrganizationService {

    /** 递归取 pid 之下全部下级部门 */
    @Override
    public List<CompanyOrganization> getAllChildrenCompanyOrganizationsByPid(Long pid, Long cid) {
        List<CompanyOrganization> result = new ArrayList<>();
        for (CompanyOrganization org : MemoryStore.list(CompanyOrganization.class,
                o -> pid != null && pid.equals(o.getPid()) && !pid.equals(o.getId()) && (cid == null || cid.equals(o.getCid())))) {
            result.add(ObjectUtil.cloneByStream(org));
            result.addAll(getAllChildrenCompanyOrganizationsByPid(org.getId(), cid));
        }
        return result;
    }

    @Override
    public CompanyOrganization getById(Long id) {
        return MemoryStore.copyOf(CompanyOrganization.class, id);
    }

    @Override
    public String getOrgNameById(Long id) {
        CompanyOrganization org = MemoryStore.get(CompanyOrganization.class, id);
        return org == null ? null : org.getOrganizationName();
    }

    @Override
    public List<CompanyOrganization> getListByCid(Long cid) {
        return MemoryStore.list(CompanyOrganization.class, o -> Objects.equals(cid, o.getCid())).stream()
                .map(o -> MemoryStore.copyOf(CompanyOrganization.class, o.getId())).collect(Collectors.toList());
    }

    @Override
    public List<CompanyOrganization> getListByCidHuadong(Long cid) {
        return getListByCid(cid);
    }

    @Override
    public int getCountByCid(Long cid) {
        return getListByCid(cid).size();
    }

    @Override
    public void addOrgList(List<CompanyOrganization> orgs) {
        orgs.forEach(MemoryStore::save);
    }

    @org.springframework.beans.factory.annotation.Value("${ossclient.ossdir:src/main/webapp/upload}")
    private String ossDir;

    private static boolean root(Long pid) {
        return pid == null || pid == 0L;
    }

    private static List<CompanyOrganization> sorted(java.util.function.Predicate<CompanyOrganization> filter) {
        List<CompanyOrganization> list = MemoryStore.list(CompanyOrganization.class, filter);
        list.sort(java.util.Comparator.comparing((CompanyOrganization o) -> o.getSort() == null ? 0 : o.getSort()).thenComparing(CompanyOrganization::getId));
        return list.stream().map(ObjectUtil::cloneByStream).collect(java.util.stream.Collectors.toList());
    }

    /** 企业一级部门 */
    @Override
    public List<CompanyOrganization> getByCid(Long cid) {
        return sorted(o -> java.util.Objects.equals(cid, o.getCid()) && root(o.getPid()));
    }

    /** 新增部门：层级为上级层级加一，排在同级最后 */
    @Override
    public CompanyOrganization add(CompanyOrganization org, Long operatorId, Long cid) {
        org.setCid(cid);
        CompanyOrganization parent = MemoryStore.get(CompanyOrganization.class, org.getPid());
        org.setLevel((byte) (parent == null || parent.getLevel() == null ? 1 : parent.getLevel() + 1));
        org.setSort(getChildrenOrgListByCidAndOrgPid(cid, org.getPid(), operatorId).size() + 1);
        return ObjectUtil.cloneByStream(MemoryStore.save(org));
    }

    @Override
    public void update(CompanyOrganization org, Long operatorId) {
        MemoryStore.update(org);
    }

    /** 移到新上级之下（0 为企业根） */
    @Override
    public CompanyOrganization updateOrganizationTreePath(Long newPid, Long id, Long operatorId) {
        CompanyOrganization org = MemoryStore.get(CompanyOrganization.class, id);
        org.setPid(root(newPid) ? null : newPid);
        return ObjectUtil.cloneByStream(MemoryStore.save(org));
    }

    /** 删除部门及其全部下级 */
    @Override
    public void delete(CompanyOrganization org, Long operatorId) {
        CompanyOrganization old = MemoryStore.get(CompanyOrganization.class, org.getId());
        if (old != null) {
            getAllChildrenCompanyOrganizationsByPid(old.getId(), old.getCid()).forEach(c -> MemoryStore.delete(CompanyOrganization.class, c.getId()));
            MemoryStore.delete(CompanyOrganization.class, old.getId());
        }
    }

    /** 员工账号的数据权限范围（账号的 dataScope） */
    @Override
    public Byte getDataPerByLoginStaffId(String permission, String staffId) {
        cn.belrilia.modules.health.entity.sys.SysUser user = MemoryStore.findOne(cn.belrilia.modules.health.entity.sys.SysUser.class, u -> String.valueOf(u.getStaffId()).equals(staffId));
        return user == null || user.getDataScope() == null ? null : user.getDataScope().byteValue();
    }

    /** 有下级的部门：id -> id */
    @Override
    public java.util.Map<Long, Long> getAllPidDept(Long cid) {
        java.util.Map<Long, Long> map = new java.util.HashMap<>();
        getListByCid(cid).stream().filter(o -> !root(o.getPid())).forEach(o -> map.put(o.getPid(), o.getPid()));
        return map;
    }

    /** 各部门的有效员工数 */
    @Override
    public java.util.Map<Long, Integer> getAllDeptStaffNum(Long cid) {
        java.util.Map<Long, Integer> map = new java.util.HashMap<>();
        MemoryStore.list(cn.belrilia.modules.health.entity.base.staff.StaffInfo.class, s -> java.util.Objects.equals(cid, s.getCid())
                && !Boolean.FALSE.equals(s.getIsValid())).stream().map(s -> new StaffBasicWorkServiceImpl().getStaffBasicWorkByStaffId(s.getId()))
                .filter(w -> w != null && w.getOrgId() != null).forEach(w -> map.merge(w.getOrgId(), 1, Integer::sum));
        return map;
    }

    /** 直接下级（pid 为空时为一级部门） */
    @Override
    public List<CompanyOrganization> getChildrenOrgListByCidAndOrgPid(Long cid, Long pid, Long staffId) {
        return sorted(o -> java.util.Objects.equals(cid, o.getCid()) && (root(pid) ? root(o.getPid()) : pid.equals(o.getPid())));
    }

    /** 直接下级，按名称模糊过滤 */
    @Override
    public List<CompanyOrganization> getChildrenListByCidAndOrgPid(Long cid, String orgPid, String orgName, Long staffId) {
        return getChildrenOrgListByCidAndOrgPid(cid, cn.hutool.core.util.StrUtil.isBlank(orgPid) ? null : Long.valueOf(orgPid), staffId).stream()
                .filter(o -> cn.hutool.core.util.StrUtil.isBlank(orgName) || cn.hutool.core.util.StrUtil.contains(o.getOrganizationName(), orgName))
                .collect(java.util.stream.Collectors.toList());
    }

    /** 从 Excel 导入部门：列 部门名称、上级部门名称（空为一级），已有同名同级部门跳过 */
    @Override
    public void getCompanyOrganizationDataFromExcel(String fileUrl, Long cid, Long operatorId) {
        int at = fileUrl == null ? -1 : fileUrl.indexOf("/upload/");
        if (at < 0) {
            throw new IllegalArgumentException("文件不存在：" + fileUrl);
        }
        try (cn.hutool.poi.excel.ExcelReader reader = cn.hutool.poi.excel.ExcelUtil.getReader(new java.io.File(ossDir, fileUrl.substring(at + 8)))) {
            for (List<Object> row : reader.read(1)) {
                String name = cn.hutool.core.util.StrUtil.toStringOrNull(row.get(0));
                String parentName = row.size() > 1 ? cn.hutool.core.util.StrUtil.toStringOrNull(row.get(1)) : null;
                CompanyOrganization parent = cn.hutool.core.util.StrUtil.isBlank(parentName) ? null
                        : MemoryStore.findOne(CompanyOrganization.class, o -> java.util.Objects.equals(cid, o.getCid()) && parentName.trim().equals(o.getOrganizationName()));
                CompanyOrganization org = new CompanyOrganization();
                org.setOrganizationName(cn.hutool.core.util.StrUtil.trim(name));
                org.setPid(parent == null ? null : parent.getId());
                org.setCid(cid);
                if (cn.hutool.core.util.StrUtil.isNotBlank(name) && !isExistOrgName(org)) {
                    add(org, operatorId, cid);
                }
            }
        }
    }

    /** 同一上级下是否已有同名的其他部门 */
    @Override
    public boolean isExistOrgName(CompanyOrganization org) {
        CompanyOrganization self = MemoryStore.get(CompanyOrganization.class, org.getId());
        Long pid = self != null && org.getPid() == null ? self.getPid() : org.getPid();
        return MemoryStore.findOne(CompanyOrganization.class, o -> java.util.Objects.equals(org.getCid(), o.getCid()) && !o.getId().equals(org.getId())
                && java.util.Objects.equals(org.getOrganizationName(), o.getOrganizationName()) && (root(pid) ? root(o.getPid()) : pid.equals(o.getPid()))) != null;
    }

    /** 保存部门的名称或上级（上级 0 为企业根） */
    @Override
    public void updateOrgSubmit(CompanyOrganization org, Long operatorId) {
        CompanyOrganization old = MemoryStore.get(CompanyOrganization.class, org.getId());
        if (old != null && org.getPid() != null && org.getPid() == 0L) {
            old.setPid(null);
            org.setPid(null);
        }
        MemoryStore.update(org);
    }

    /** 按给定 id 顺序重排同级部门 */
    @Override
    public void updateChildenOrderSubmit(String ids, Long operatorId) {
        List<String> list = cn.hutool.core.util.StrUtil.split(ids, ',', true, true);
        for (int i = 0; i < list.size(); i++) {
            CompanyOrganization org = MemoryStore.get(CompanyOrganization.class, list.get(i));
            if (org != null) {
                org.setSort(i + 1);
                MemoryStore.save(org);
            }
        }
    }

    /** 按逗号分隔的 id 取部门 */
    @Override
    public java.util.List<CompanyOrganization> getListByIds(String ids) {
        return java.util.Arrays.stream(ids.split(",")).map(s -> MemoryStore.copyOf(CompanyOrganization.class, Long.valueOf(s.trim()))).filter(java.util.Objects::nonNull)
                .collect(java.util.stream.Collectors.toList());
    }

    /**
     * 企业的部门（orgId 给出时为其下级），sortBy 1 按名称排序，否则按 id；每个部门附上其在职人员（按姓名模糊、trainId 给出时只要该培训的参训人员），
     * 给了姓名或培训时只留有人员的部门
     */
    @Override
    public List<CompanyOrganization> getOrgAndStaffList(Long trainId, Long orgId, String staffName, Long cid, Byte sortBy) {
        String trained = trainStaffIds(trainId);
        List<StaffInfo> staff = MemoryStore.list(StaffInfo.class, s -> Objects.equals(s.getCid(), cid) && !Boolean.FALSE.equals(s.getIsValid())
                && matches(s, staffName, trained));
        return MemoryStore.list(CompanyOrganization.class, o -> java.util.Objects.equals(o.getCid(), cid) && (orgId == null || orgId.equals(o.getPid())))
                .stream().sorted(sortBy != null && sortBy == 1 ? java.util.Comparator.comparing(CompanyOrganization::getOrganizationName, java.util.Comparator.nullsLast(java.util.Comparator.naturalOrder()))
                        : java.util.Comparator.comparing(CompanyOrganization::getId)).map(o -> {
                    CompanyOrganization org = ObjectUtil.cloneByStream(o);
                    org.setStaffList(staff.stream().filter(s -> Objects.equals(o.getId(), s.getOrgId() != null ? s.getOrgId()
                            : s.getStaffBasicWork() == null ? null : s.getStaffBasicWork().getOrgId())).collect(Collectors.toList()));
                    return org;
                }).filter(o -> (staffName == null || staffName.isEmpty()) && trained == null || !o.getStaffList().isEmpty()).collect(java.util.stream.Collectors.toList());
    }

    /** 培训（合规或新版合规的培训记录）的参训人员 id，查无此培训时为 null */
    private static String trainStaffIds(Long trainId) {
        cn.belrilia.modules.health.compliance.entity.ComplianceWorkerTrainRecords train = MemoryStore.get(cn.belrilia.modules.health.compliance.entity.ComplianceWorkerTrainRecords.class, trainId);
        cn.belrilia.modules.health.newcompliance.entity.NewComplianceWorkerTrainRecords newTrain = MemoryStore.get(
                cn.belrilia.modules.health.newcompliance.entity.NewComplianceWorkerTrainRecords.class, trainId);
        return train != null ? String.valueOf(train.getStaffIds()) : newTrain != null ? String.valueOf(newTrain.getStaffIds()) : null;
    }

    /** 姓名含 staffName，且培训给出时在其参训人员中 */
    private static boolean matches(StaffInfo s, String staffName, String trained) {
        return (staffName == null || (s != null && s.getStaffName() != null && s.getStaffName().contains(staffName)))
                && (trained == null || s != null && ("," + trained + ",").contains("," + s.getId() + ","));
    }

    /** 企业人员岗位，可按姓名（模糊）过滤；trainId 给出时只要该培训的参训人员 */
    @Override
    public List<StaffWorkRole> getStaffBySearch(Long trainId, Long orgId, String staffName, Long cid, Byte sortBy) {
        String trained = trainStaffIds(trainId);
        return MemoryStore.list(StaffWorkRole.class, r -> java.util.Objects.equals(r.getCid(), cid) && StaffWorkRoleServiceImpl.isCurrent(r)).stream().filter(r -> {
            StaffInfo s = MemoryStore.get(StaffInfo.class, r.getStaffId());
            return matches(s, staffName, trained);
        }).collect(java.util.stream.Collectors.toList());
    }
}
