/*
 * Builds display strings for staff members from records loaded through a staff service bean taken
 * from the Spring context at class load. Both name methods load the staff through
 * getStaffDetailById. They return null when the id is null or zero, when the record is missing, or
 * when it has no basic info. A staff member who is not valid gets the prefix "(已删除)" before the
 * real name. getStaffNameOrgByStaffId also puts the organisation name in front, resolved through
 * OrganizationUtil.
 */
package cn.belrilia.web.util;

import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;

import java.util.List;

public class StaffUtil {

    private static IStaffInfoService staffService = SpringContextHolder.getBean(IStaffInfoService.class);
    private static final int CACHE_EXP = 3600 * 2;
    private static final String STAFF = "staffinfo_";


    /**
     * 根据id查询员工的明细信息
     * @param staffid
     * @return
     */
    public static StaffInfo getStaffDetailById(Long staffid) {
        if (staffid == null || staffid == 0) {
            return null;
        }
        StaffInfo staff = null;
        if (staff == null) {
            // Loads the staff together with its basic work data, which getStaffNameOrgByStaffId
            // needs to read the organisation id.
            staff = staffService.getStaffInfoWithStaffBasicWorkById(staffid);
            if (staff == null) {
                return staff;
            }
        }
        return staff;
    }

    /**
     * 根据员工的id 获取员工的姓名
     * @param staffid
     * @return
     */
    public static String getStaffFullNameById(Long staffid) {
        if (staffid == null || staffid == 0) {
            return null;
        }
        StaffInfo staff = getStaffDetailById(staffid);
        if (staff == null) {
            return null;
        }
        if (staff.getStaffBasicInfo() == null) {
            return null;
        }
        StringBuffer organdname = new StringBuffer();

        // Example: an invalid staff member whose real name is X yields "(已删除)X"; a valid one
        // yields just "X".
        if(staff.getIsValid() == false){
            organdname.append("(已删除)");
        }

        organdname.append(staff.getStaffBasicInfo().getRealName());

        return organdname.toString();
    }

    /**
     * 根据员工的id 获取员工的姓名 + 部门名称
     * @param staffid
     * @return
     */
    public static String getStaffNameOrgByStaffId(Long staffid) {
        if (staffid == null || staffid == 0) return null;
        StaffInfo staff = getStaffDetailById(staffid);
        if (staff == null) {
            return null;
        }
        if (staff.getStaffBasicInfo() == null) {
            return null;
        }
        StringBuffer organdname = new StringBuffer();

        // The organisation is only looked up for a positive org id, and the prefix is only added
        // when that organisation exists. Example: org "Sales" and an invalid staff member X give
        // "Sales/(已删除)X".
        if (staff.getStaffBasicWork() != null && staff.getStaffBasicWork().getOrgId() != null
                && staff.getStaffBasicWork().getOrgId() > 0L) {
            CompanyOrganization org = OrganizationUtil.getOrganizationById(staff.getStaffBasicWork().getOrgId());
            if (org != null) {
                organdname.append(org.getOrganizationName()).append("/");
            }
        }

        if(staff.getIsValid() == false){
            organdname.append("(已删除)");
        }

        organdname.append(staff.getStaffBasicInfo().getRealName());

        return organdname.toString();
    }


    /**
     * 根据员工信息类 清理缓存
     * @param staff
     */
    public static void clearCache(StaffInfo staff) {
        if (staff == null) {
            return;
        }
        // Delegates to clearStaffById using the staff record's id.
        clearStaffById(staff.getId());
    }

    /**
     * 移出缓存根据员工id
     * @param staffid
     */
    public static void clearStaffById(Long staffid) {
        if (staffid == null || staffid == 0) return;
    }

    /**
     * 批量移出缓存
     * @param ids
     */
    public static void clearCacheList(List<Long> ids) {
        // A null list is ignored; each id, null or zero included, is handed to clearStaffById,
        // which screens those itself.
        if (ids == null) return;
        for (Long id : ids) {
            clearStaffById(id);
        }

    }

    /**
     * 根据当前登录用户所在企业id 查询员工数量
     * @return
     */
    public static Integer getCountStaffByCid() {
        // The company id of the logged-in staff comes from UserUtils and is passed to the count
        // query as it is, even when null.
        Long cid = UserUtils.getLoginStaffCompanyId();
        return staffService.getStaffInfoCountByCid(cid);
    }

}
