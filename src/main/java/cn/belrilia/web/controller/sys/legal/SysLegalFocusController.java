/*
 * Adds and removes a follow mark that ties one legal record, identified by id and source table
 * (fromTable), to the logged-in staff's company. Both endpoints fail with a message when no id is
 * sent. Adding passes the company and staff ids to the service beside a record holding only the
 * legal id and fromTable. Removing sets the company id on the record itself before calling delete.
 */
package cn.belrilia.web.controller.sys.legal;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalFocusService;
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
 * 法律法规重点关注
 */
@Controller
@RequestMapping("${adminPath}/sys/legalfocus")
public class SysLegalFocusController extends ControllerSupport {

    /**
     * Focus service: add records a follow mark and delete removes it.
     */
    @DubboReference
    ISysLegalFocusService sysLegalocusServiceImpl;
    /**
     * Held here, but neither shown endpoint calls it.
     */
    @DubboReference
    ISysLegalService sysLegalServiceImpl;

    /**
     * 法律法规新增关注
     *
     * @param id 法律法规id主键
     * @return
     */
    @Log(title = "法律法规添加关注", type = 20)
    @RequiresPermissions("base.legal.view")
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "add", method = RequestMethod.POST)
    public ResponseData<String> ajax_addLegalFocus(Long id, Integer fromTable) {
        logger.info("ajax-法律法规》法律法规添加关注");
        ResponseData<String> r = new ResponseData();
        if (id != null) {
            Long cid = UserUtils.getLoginStaffCompanyId();
            Long staffid = UserUtils.getLoginStaffId();
            // The record carries only the legal id and source table; company and staff ids go to
            // add as separate arguments.
            SysLegalFocus record = new SysLegalFocus();
            record.setLegalId(id);
            // fromTable tells which source the id belongs to, the same flag the feedback
            // controller uses to choose between getById and getFromCsresByid.
            record.setFromTable(fromTable);
            sysLegalocusServiceImpl.add(record, staffid, cid);
            r.setState(ResponseStateEnum.success);
            return r;
        } else {
            r.setState(ResponseStateEnum.fail);
            r.setContent("关注失败,无法获取当前法律法规");
            return r;
        }
    }

    /**
     * 法律法规取消关注
     *
     * @param id 法律法规id主键
     * @return
     */
    @Log(title = "法律法规取消关注", type = 22)
    @RequiresPermissions("base.legal.view")
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del", method = RequestMethod.POST)
    public ResponseData<String> ajax_delLegalFocus(Long id, Integer fromTable) {
        logger.info("ajax-法律法规》法律法规取消关注");
        ResponseData<String> r = new ResponseData();
        if (id != null) {
            Long cid = UserUtils.getLoginStaffCompanyId();
            SysLegalFocus record = new SysLegalFocus();
            // delete receives only the record, so the company id is set on it to limit the removal
            // to this company's mark for that id and source table.
            record.setCid(cid);
            record.setLegalId(id);
            record.setFromTable(fromTable);
            sysLegalocusServiceImpl.delete(record);
            r.setState(ResponseStateEnum.success);
            return r;
        } else {
            r.setState(ResponseStateEnum.fail);
            r.setContent("取消关注失败,无法获取当前法律法规");
            return r;
        }
    }
}
