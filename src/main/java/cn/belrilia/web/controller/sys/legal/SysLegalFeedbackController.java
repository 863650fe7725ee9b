/*
 * Checks and saves a feedback entry sent from the legal list dialog for the current staff and
 * company. Type 1 must carry a typed name and file number, and type 5 must carry a remark. For any
 * other type that names a legal record, the title and file number are copied from that record
 * before saving, read from one of two sources chosen by fromTable.
 */
package cn.belrilia.web.controller.sys.legal;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFeedback;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalFeedbackService;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 法律法规反馈
 */
@Controller
@RequestMapping("${adminPath}/sys/legalfeedback")
public class SysLegalFeedbackController extends ControllerSupport {

    /**
     * Stores the feedback with the staff and company ids.
     */
    @DubboReference
    ISysLegalFeedbackService sysLegalFeedbackServiceImpl;
    /**
     * Looks up the referenced record to fill in its name and file number.
     */
    @DubboReference
    ISysLegalService sysLegalServiceImpl;

    /**
     * 新增法律法规,填写的列表反馈
     *
     * @param record
     * @return
     */
    @Log(title = "法律法规反馈新增", type = 20)
    @RequiresPermissions("base.legal.view")
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "add", method = RequestMethod.POST)
    public ResponseData<String> ajax_addLegalFeedback(SysLegalFeedback record) {
        logger.info("ajax-法律法规》新增法律法规反馈");
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();

        ResponseData<String> r = new ResponseData();
        // For type 1 the user names the regulation; trim() means a name or file number of only
        // spaces is rejected as well.
        if (record.getFeedbackType() == 1) {
            if (record.getFeedbackName() == null || record.getFeedbackName().trim().isEmpty()) {
                r.setState(ResponseStateEnum.fail);
                r.setContent("法律法规标准名称不得为空");
                return r;
            }
            if (record.getFileNo() == null || record.getFileNo().trim().isEmpty()) {
                r.setState(ResponseStateEnum.fail);
                r.setContent("文号不得为空");
                return r;
            }
        }
        // A remark made of spaces only also fails.
        if (record.getFeedbackType() == 5) {
            if (record.getRemark() == null || record.getRemark().trim().isEmpty()) {
                r.setState(ResponseStateEnum.fail);
                r.setContent("备注不得为空");
                return r;
            }
        }
        // Type 1 keeps the user's typed name and file number; other types replace them with the
        // stored values whenever a record is found.
        if (record.getFeedbackType() != 1 && record.getLegalId() != null) {
            Integer fromTable = 1;
            SysLegal sysLegal = null;
            // equals compares the Integer by value; fromTable 1 reads the record through getById,
            // any other value through getFromCsresByid.
            if (record.getFromTable().equals(fromTable)) {
                sysLegal = sysLegalServiceImpl.getById(record.getLegalId());
            } else {
                sysLegal = sysLegalServiceImpl.getFromCsresByid(record.getLegalId());
            }

            // If no record is found, the values sent by the client are saved unchanged.
            if (sysLegal != null) {
                record.setFeedbackName(sysLegal.getTitle());
                record.setFileNo(sysLegal.getFileNo());
            }
        }
        sysLegalFeedbackServiceImpl.add(record, staffid, cid);
        r.setState(ResponseStateEnum.success);
        return r;
    }
}
