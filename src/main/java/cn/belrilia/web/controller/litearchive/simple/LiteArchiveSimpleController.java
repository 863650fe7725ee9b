/*
 * Serves the simple-archive entry page and the paged data for its 三同时 list. index picks a view by
 * archiveType. Type 1 gets the standalone 三同时 page with project type and phase options as JSON
 * plus a compliance flag, and type 6 gets the personal page. Type 5 forwards to the detail of an
 * archive looked up for the company, and any other type gets the generic archive index with a
 * title from getArchiveTitleByType.
 */
package cn.belrilia.web.controller.litearchive.simple;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectPhraseEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectTypeEnum;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.litearchive.simple.ILiteArchiveSimpleService;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 简易档案页面入口 前端控制器
 * </p>
 */
@Controller
@RequestMapping(value = "${adminPath}/liteArchive/simple")
public class LiteArchiveSimpleController extends ControllerSupport {

    @DubboReference
    private ILiteArchiveService liteArchiveService;


    @DubboReference
    private ILiteArchiveSimpleService liteArchiveSimpleService;
    /**
     * 简易档案页面
     */
    @RequestMapping(value = "/index", method = RequestMethod.GET)
    public String index(Integer archiveType, Model model){
        Long companyId = UserUtils.getLoginStaffCompanyId();
        // archiveType must be present: a missing parameter leaves it null, and calling equals on
        // it throws a NullPointerException.
        if(archiveType.equals(1)){
            //三同时 独立页面
            model.addAttribute("tsprojecttype", JsonMapper.toJsonString(TsProjectTypeEnum.getAllValues()));
            // Phase options leave out the entry whose code is 4; the filter compares the byteValue
            // of each code.
            List<Map<String, Object>> tsprojectPhrase = TsProjectPhraseEnum.getAllValues(t -> t.getCode().byteValue() != 4);
            model.addAttribute("tsprojectPhrase", JsonMapper.toJsonString(tsprojectPhrase));
            Long complianceCompany = liteArchiveService.isComplianceCompany(companyId);
            //判断当前登录企业是否合规驾驶舱企业
            boolean isComplianceCompany = complianceCompany != null;
            model.addAttribute("iscompliance",isComplianceCompany);
            return "views/keyFactorManagement/liteArchive/simple/tsindex";
        }else if(archiveType.equals(6)){
            //劳动者 独立页面
            return "views/keyFactorManagement/liteArchive/liteArchiveDetailPersonal";
        }else {
            model.addAttribute("archiveType",archiveType);
            model.addAttribute("title",getArchiveTitleByType(archiveType));
            //用人单位职业健康监护管理档案 跳转到档案详情页
            if(archiveType.equals(5)){
                // Forwards straight to the detail page of the archive returned for this company
                // and staff; a null result would throw on getId.
                LiteArchive doc5 = liteArchiveService.getFirstArchive5ByCid(companyId,UserUtils.getLoginStaffId());
                return "forward:/liteArchive/detail?id="+doc5.getId();
            }else {
                return "views/keyFactorManagement/liteArchive/liteArchiveIndex";
            }
        }
    }

    @RequestMapping(value = "/tslistdata")
    @ResponseBody
    public JqGridData<TsLiteArchiveVo> tslistdata(JqGridParam jqGridParam, String kw, Boolean finish, Boolean iscompliance){
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company id comes from the session, not the request; kw, finish and iscompliance are
        // passed through unchanged and may be null when not sent.
        PageInfo<TsLiteArchiveVo> pageInfo = liteArchiveSimpleService.getTsLiteArchivePage(jqGridParam,kw,cid,finish, iscompliance);
        return new JqGridData(pageInfo, jqGridParam);
    }

    /**
     * Maps archive types 1 to 6 to their display titles; for example, 3 gives 职业卫生宣传培训档案. Any
     * other value gets an empty string, and a null Integer throws a NullPointerException when the
     * switch unboxes it.
     */
    private String getArchiveTitleByType(Integer archiveType){
        switch (archiveType){
            case 1:
                return "建设项目职业卫生“三同时”档案";
            case 2:
                return "职业卫生管理档案";
            case 3:
                return "职业卫生宣传培训档案";
            case 4:
                return "职业病危害因素监测与检测评价档案";
            case 5:
                return "用人单位职业健康监护管理档案";
            case 6:
                return "劳动者个人职业健康监护档案";
            default:
                return "";
        }
    }

}
