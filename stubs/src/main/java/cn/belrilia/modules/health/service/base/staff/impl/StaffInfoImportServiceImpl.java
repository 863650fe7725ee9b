// Stand-in for the back-end IStaffInfoImportService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoImportService;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

@Primary
@DubboService
public class StaffInfoImportServiceImpl implements IStaffInfoImportService {

    /** 读导入工作簿，找出要补的部门、岗位（“部门/岗位”） */
    @Override
    public StaffInfoNeedImportVo getStaffInfoFromExcel(String ossfile, Long cid, Boolean isThirdParty, Long loginStaffId) {
        StaffInfoNeedImportVo info = new StaffInfoNeedImportVo();
        try (Workbook wb = StaffRows.open(ossfile)) {
            Sheet sheet = wb.getSheet(Boolean.TRUE.equals(isThirdParty) ? "外来人员" : "本企业人员");
            info.setStaffList(sheet == null ? new ArrayList<>() : StaffRows.read(sheet, cid, isThirdParty));
        } catch (Exception e) {
            throw new IllegalStateException("读取导入文件失败", e);
        }
        for (StaffInfoExcelImportVo vo : info.getStaffList()) {
            if (vo.getDataState() == StaffInfoImportStateEnum.error.getValue() || vo.getOrgName().isEmpty() || vo.getWorkName().isEmpty()) {
                continue;
            }
            CompanyOrganization org = MemoryStore.findOne(CompanyOrganization.class, o -> Objects.equals(cid, o.getCid()) && vo.getOrgName().equals(o.getOrganizationName()));
            boolean workFound = org != null && MemoryStore.findOne(WorkRoleInfo.class, w -> Objects.equals(cid, w.getCid())
                    && org.getId().equals(w.getOrgId()) && vo.getWorkName().equals(w.getWorkName())) != null;
            if (org == null && info.getNeedAddOrgs().stream().noneMatch(o -> o.getOrganizationName().equals(vo.getOrgName()))) {
                CompanyOrganization add = new CompanyOrganization();
                add.setCid(cid);
                add.setPid(0L);
                add.setOrganizationName(vo.getOrgName());
                info.getNeedAddOrgs().add(add);
            }
            String name = vo.getOrgName() + "/" + vo.getWorkName();
            if (!workFound && !info.getWorkAndDeptNames().contains(name)) {
                WorkRoleInfo add = new WorkRoleInfo();
                add.setCid(cid);
                add.setOrgId(org == null ? null : org.getId());
                add.setOrgName(vo.getOrgName());
                add.setWorkName(vo.getWorkName());
                add.setIsValid(true);
                info.getNeedAddwork().add(add);
                info.getWorkAndDeptNames().add(name);
            }
        }
        return info;
    }

    /** 同上；首次上岗时间缺失时记为错误 */
    @Override
    public StaffInfoNeedImportVo getStaffInfoZJFromExcel(String ossfile, Long cid, Boolean isThirdParty, Long loginStaffId) {
        StaffInfoNeedImportVo info = getStaffInfoFromExcel(ossfile, cid, isThirdParty, loginStaffId);
        info.getStaffList().stream().filter(v -> v.getDataState() != StaffInfoImportStateEnum.error.getValue() && v.getCurrentStaffWorkRole().getFirstBeginTime() == null)
                .forEach(v -> {
                    v.setDataState(StaffInfoImportStateEnum.error.getValue());
                    v.setErrorReason("第" + v.getRowNum() + "行：首次上岗时间不能为空");
                });
        return info;
    }

    @Override
    public List<StaffInfoExcelImportVo> importStaffDataFromExcel(List<StaffInfoExcelImportVo> list, Long loginStaffId, Long cid) {
        return StaffRows.importRows(list, cid);
    }

    @Override
    public List<StaffInfoExcelImportVo> coverUpdateStaffDataFromExcel(List<StaffInfoExcelImportVo> list, Long loginStaffId) {
        return StaffRows.coverRows(list);
    }
}
