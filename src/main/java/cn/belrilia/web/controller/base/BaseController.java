/*
 * Holds shared base-module handlers: a GET route to the hint page, and a helper that other code
 * calls to approve a key-factor profile automatically when the applying company is a training
 * base. The helper asks the platform company service whether the company is a training base. If it
 * is, the helper loads the profile by business id and approves it as PASS in the name of the given
 * staff member.
 */
package cn.belrilia.web.controller.base;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.sys.ISysUserLayoutService;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryStatusEnum;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryService;
import cn.belrilia.web.controller.ControllerSupport;

import javax.cn.smarthse.modules.health.exception.BusinessException;
import javax.smarthse.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping(value = "${adminPath}/base")
public class BaseController extends ControllerSupport {

    @DubboReference
    ISysUserLayoutService sysUserLayoutService;

    /**
     * 关键因素画像模块service
     */
    @DubboReference(timeout = 600000, check = false)
    private IKeyFactoryService keyFactoryService;

    /**
     * 平台企业对接service
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideService companyProvideService;

    /**
     * 跳转提示页面
     *
     * @return
     */
    @RequestMapping(value = "/hint", method = RequestMethod.GET)
    public String hint() {
        return "base/liteHint";
    }

    /**
     * Does nothing when the company is not a training base; company and staff are dereferenced, so
     * neither may be null.
     */
    public void passKeyFactorAuditIfTrainBase(Company company, StaffInfo staff, Long businessId) {
        //若申请方是实训基地，且存在关键因素画像，则审批结果自动审核通过
        Long trainBaseCid = companyProvideService.judgeCompanyTrainingBaseByCid(company.getId());
        // A non-null id from the platform service marks the company as a training base.
        if (trainBaseCid != null) {
            try {
                KeyFactory keyFactory = keyFactoryService.getByBusinessId(businessId);
                // The approval records the staff id, the staff name and the company name, and its
                // last argument is passed as null.
                keyFactoryService.approval(staff.getId(), staff.getStaffName(), company.getName(), keyFactory.getId(), KeyFactoryStatusEnum.PASS.getCode(), null);
            } catch (BusinessException e) {
                // A BusinessException from loading or approving is rethrown as a ServiceException
                // with the original as its cause, so the caller sees one failure type.
                throw new ServiceException("实训基地，关键因素画像，审核失败！", e);
            }
        }
    }
}
