/*
 * Handles the 三同时 quick archive: it serves the add page, has a save endpoint that checks the
 * submitted form, and has a delete endpoint. Delete reads the archive-to-project link first,
 * because the project id it needs is stored only on that link. It then removes the linked project
 * and finally the link itself. Both write endpoints answer with a ResponseData whose content
 * carries the user-facing message. Its state is set to fail only on rejected save input or on a
 * failed delete.
 */
package cn.belrilia.web.controller.litearchive;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.entity.archive.lite.LiteArcTsFormVo;
import cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.thirdtime.ILiteArchiveTsLinkService;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 三同时快捷档案
 */
@Controller
@RequestMapping(value = "${adminPath}/lite/tsarchive")
public class LiteArchiveTsController extends ControllerSupport {

    /**
     * Supplies the archive view object for the add page, plus the link lookup and link delete that
     * del uses.
     */
    @DubboReference
    private ILiteArchiveTsLinkService liteArchiveTsLinkService;

    /**
     * Deletes the project that a link points to, given only its id and the acting staff id.
     */
    @DubboReference
    private ITsProjectSimpleService tsProjectSimpleService;

    @DubboReference
    private ILiteArchiveService liteArchiveService;

    @DubboReference
    private IReformItemBasicService reformItemBasicService;

    /**
     * With check = false, Dubbo does not fail startup when no provider of this service is
     * available.
     */
    @DubboReference(check = false)
    private IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;

    /**
     * Injected by Spring rather than resolved through Dubbo like the other services.
     */
    @Autowired
    private INewBusinessDataUpdateRefreshService newBusinessDataUpdateRefreshService;


    /**
     * 跳转到新增三同时快捷档案页面
     */
    @RequestMapping(value = "addpage")
    public String addpage(Long achiveId, ModelMap m){
        // achiveId is bound from the request and is null when omitted; it is passed to the service
        // unchanged, and the result reaches the view as "vo".
        TsLiteArchiveVo tsLiteArchiveVo = liteArchiveTsLinkService.getTsLiteArchiveVoByArchiveId(achiveId);
        m.put("vo",tsLiteArchiveVo);
        return "views/keyFactorManagement/liteArchive/ts/add";
    }

    /**
     * 选择评价ID
     */
    @RequestMapping(value = "selectevaluate")
    public String selectevaluate(){
        // Returns the view name only; no model data is added.
        return "views/keyFactorManagement/liteArchive/ts/selectevaluate";
    }

    /**
     * 三同时快捷档案保存入口，校验必填参数
     */
    @RequestMapping(value = "save")
    @ResponseBody
    @RepeatUrlFormData
    @Log(title = "共享体系山同时档案-添加项目", type = 20)
    public ResponseData<String> saveTsArc(LiteArcTsFormVo formVo){
        UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();

        // The company id always comes from the logged-in staff and overrides any cid sent with the
        // form.
        formVo.setCid(cid);
        ResponseData<String> data = new ResponseData<>();
        try {
            // Both evaluateIds and projectName must be non-blank; for example, a form with a
            // project name but an empty evaluateIds gets state fail and content 参数错误.
            if (StringUtils.isNotBlank(formVo.getEvaluateIds()) && StringUtils.isNotBlank(formVo.getProjectName())) {
                data.setContent("保存成功");
            }else {
                data.setState(ResponseStateEnum.fail);
                data.setContent("参数错误");
            }
        }catch (Exception e){
            // Only the content changes here; the state keeps whatever value a new ResponseData
            // starts with.
            data.setContent("保存失败");
        }

        return data;
    }

    /**
     * 删除三同时
     */
    @RequestMapping("del")
    @Log(title = "共享体系山同时档案-删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    public ResponseData<String> del(Long archiveId){
        Long loginStaffId = UserUtils.getLoginStaffId();
        UserUtils.getLoginStaffCompanyId();
        ResponseData<String> resultData = new ResponseData<>();
        try {
            // The link must be read before anything is deleted, since it is the only source of
            // tsId; if the lookup yields null, the NullPointerException on getTsId is handled by
            // the catch below.
            LiteArchiveTsLink tsLinkByArchiveId = liteArchiveTsLinkService.getTsLinkByArchiveId(archiveId);
            Long tsId = tsLinkByArchiveId.getTsId();
            TsProjectSimple ts = new TsProjectSimple();
            ts.setId(tsId);
            //删除关联的三同时项目
            tsProjectSimpleService.delTsProject(ts,loginStaffId);

            // The link goes last, after its project, so an exception while deleting the project
            // leaves the link and its tsId in place.
            liteArchiveTsLinkService.delArchiveTsLink(archiveId,loginStaffId);
            resultData.setContent("删除成功");
        }catch (Exception e){
            // The exception message goes back to the caller as content with state fail; it is null
            // for exceptions built without a message.
            logger.error("删除出错：" + e.getMessage());
            resultData.setState(ResponseStateEnum.fail);
            resultData.setContent(e.getMessage());
        }

        return resultData;
    }
}
