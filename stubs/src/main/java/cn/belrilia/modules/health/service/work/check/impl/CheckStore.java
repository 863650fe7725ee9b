// Helper of the back-end check stand-ins: shared lookups over the in-memory check tables.
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.service.base.staff.impl.StaffBasicWorkServiceImpl;
import cn.belrilia.modules.health.service.base.staff.impl.StaffWorkRoleServiceImpl;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** 体检替身共用的查询 */
public final class CheckStore {

    private CheckStore() {
    }

    public static StaffInfo staff(Long staffId) {
        return MemoryStore.get(StaffInfo.class, staffId);
    }

    public static String staffName(Long staffId) {
        StaffInfo s = staff(staffId);
        return s == null ? null : s.getStaffName();
    }

    /** 员工档案（无则空档案） */
    public static StaffBasicInfo basic(Long staffId) {
        StaffInfo s = staff(staffId);
        return s == null || s.getStaffBasicInfo() == null ? new StaffBasicInfo() : s.getStaffBasicInfo();
    }

    /** 员工工号（存于工作信息） */
    public static String workNo(Long staffId) {
        StaffBasicWork w = new StaffBasicWorkServiceImpl().getStaffBasicWorkByStaffId(staffId);
        return w == null ? null : w.getWorkNo();
    }

    public static PhcPhysicalCheck check(Long checkId) {
        PhcPhysicalCheck c = MemoryStore.get(PhcPhysicalCheck.class, checkId);
        return c == null ? new PhcPhysicalCheck() : c;
    }

    /** 体检记录记下人员当时的部门与岗位（按部门、岗位统计时据此分组） */
    public static void place(PhcPhysicalCheckData d) {
        StaffBasicWork work = new StaffBasicWorkServiceImpl().getStaffBasicWorkByStaffId(d.getStaffId());
        CompanyOrganization org = work == null ? null : MemoryStore.get(CompanyOrganization.class, work.getOrgId());
        StaffWorkRole role = new StaffWorkRoleServiceImpl().getCurrentStaffWorkRoleByStaffId(d.getStaffId());
        WorkRoleInfo post = role == null ? null : MemoryStore.get(WorkRoleInfo.class, role.getWorkRoleId());
        d.setDeptId(org == null ? null : org.getId());
        d.setDeptName(org == null ? null : org.getOrganizationName());
        d.setWorkId(post == null ? null : post.getId());
        d.setWorkName(post == null ? null : post.getWorkName());
    }

    /** 企业的体检结论（按条件） */
    public static List<PhcPhysicalCheckDataResult> results(Long cid, Predicate<PhcPhysicalCheckDataResult> filter) {
        return MemoryStore.list(PhcPhysicalCheckDataResult.class, r -> (cid == null || Objects.equals(r.getCid(), cid)) && filter.test(r));
    }

    /** 某体检记录的结论 */
    public static List<PhcPhysicalCheckDataResult> resultsOf(Long dataId) {
        return MemoryStore.list(PhcPhysicalCheckDataResult.class, r -> Objects.equals(r.getDataId(), dataId));
    }

    /** 某次体检的人员记录 */
    public static List<PhcPhysicalCheckData> dataOf(Long checkId) {
        return MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCheckId(), checkId));
    }

    public static String examName(Byte examResult) {
        return Arrays.stream(ExamResultEnum.values()).filter(e -> e.getCode().equals(examResult)).map(ExamResultEnum::getName).findFirst().orElse(null);
    }

    /** 结论名称（去重，逗号分隔） */
    public static String examNames(List<PhcPhysicalCheckDataResult> results) {
        return results.stream().map(r -> examName(r.getExamResult())).filter(Objects::nonNull).distinct().collect(Collectors.joining(","));
    }

    /** 保存一条结论：补齐企业、体检、人员、日期并同步 resultType */
    public static PhcPhysicalCheckDataResult saveResult(PhcPhysicalCheckData data, PhcPhysicalCheckDataResult r) {
        r.setDataId(data.getId());
        r.setCheckId(data.getCheckId());
        r.setStaffId(data.getStaffId());
        r.setCid(data.getCid());
        r.setCheckDate(data.getCheckDate());
        r.setResultType(r.getExamResult() == null ? null : r.getExamResult().intValue());
        return MemoryStore.save(r);
    }

    /** 删除体检记录及其结论 */
    public static void deleteData(PhcPhysicalCheckData d) {
        resultsOf(d.getId()).forEach(r -> MemoryStore.delete(PhcPhysicalCheckDataResult.class, r.getId()));
        MemoryStore.delete(PhcPhysicalCheckData.class, d.getId());
    }

    /** 按 id 串（逗号分隔）逐个处理 */
    public static List<Long> ids(String ids) {
        return ids == null ? List.of() : Arrays.stream(ids.split(",")).map(String::trim).filter(s -> !s.isEmpty()).map(Long::valueOf).collect(Collectors.toList());
    }

    public static boolean contains(String text, String key) {
        return key == null || key.isEmpty() || text != null && text.contains(key);
    }
}
