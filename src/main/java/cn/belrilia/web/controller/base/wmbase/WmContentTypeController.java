/*
 * Handles custom warning statements tied to graphic signs. It serves the selection and add pages,
 * lists statements for the logged-in staff member's company, adds a statement after checking that
 * the company has no identical content, deletes one by id, and builds recommended statements from
 * selected risk factors. That last path asks the risk-factor service for a warning string per
 * factor id, joins the strings with commas, and passes the joined string to the content-type
 * service. Wherever a company or staff id is used, it comes from UserUtils, not from the request.
 */
package cn.belrilia.web.controller.base.wmbase;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.wmbase.WmContentType;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.wmbase.IWmContentTypeService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson2.JSONArray;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 职业病危害因素 图形标识及其相应的警示语句管理类
 */
@Controller
@RequestMapping("${adminPath}/wmbase/contentType")
public class WmContentTypeController extends ControllerSupport {

    @DubboReference
    private IWmContentTypeService wmContentTypeService;

    @DubboReference
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;

    /**
     * Only returns the view name; the Model parameter is not filled.
     */
    @RequestMapping("/selectContentType")
    public String selectContentType(Model m) {
        return "base/wmbase/page/selectContentType";
    }

    @ResponseBody
    @RequestMapping(value = "/getByCid", method = RequestMethod.POST)
    public ResponseData<JSONArray> getByCid(String keyWord) {
        // The company filter comes from the session user, so a client can only narrow the list by
        // keyWord. The literal 1 passed as the third argument is the same value ajax_add stores as
        // the type of new statements.
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<WmContentType> list = wmContentTypeService.getByCid(cid, keyWord, 1);
        ResponseData<JSONArray> data = new ResponseData<>();
        // The list is serialized with JsonMapper and reparsed by fastjson2 into a JSONArray, so
        // the result carries the JSON shape JsonMapper produces rather than the entity objects.
        data.setResult(JSONArray.parseArray(JsonMapper.toJsonString(list)));
        return data;
    }

    /**
     * 新增
     */
    @RequestMapping(value = "add", method = RequestMethod.GET)
    public String page_add(HttpServletRequest request, HttpServletResponse response, Model model) {
        logger.info("设备设施》设备设施证书新增");
        return "base/wmbase/page/addContentType";
    }

    /**
     * ajax-新增职业病危害因素警示语句
     */
    @Log(title = "自定义语句新增", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addSave", method = RequestMethod.POST)
    public ResponseData<WmContentType> ajax_add(HttpSession session, @ModelAttribute("contentForm") WmContentType contentForm, HttpServletRequest request) {
        logger.info("ajax-【警示标识】-图形标识及其相应的警示语句新增");
        ResponseData<WmContentType> data = new ResponseData<>();

        Long cid = UserUtils.getLoginStaffCompanyId();

        // Validity and type are forced here, before the duplicate check, overriding whatever the
        // form posted for these two fields.
        contentForm.setIsValid(Global.TRUE);
        contentForm.setType((byte) 1);

        // The duplicate check is by content text within the company. On a match nothing is saved,
        // and the response gets a message and the warning state. Otherwise the entity returned by
        // add replaces the form and becomes the result.
        Boolean isHave = wmContentTypeService.isHave(contentForm.getContent(), cid);
        if (isHave) {
            data.setContent("已有该警示内容");
            data.setState(ResponseStateEnum.warning);
        } else {
            contentForm = wmContentTypeService.add(contentForm, UserUtils.getLoginStaffId(), cid);
            data.setResult(contentForm);
        }
        return data;
    }

    /**
     * ajax-删除警示内容下的自定义内容
     */
    @Log(title = "自定义语句删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-警示内容》自定义内容删除");
        Long staffId = UserUtils.getLoginStaffId();
        WmContentType wmContentType = new WmContentType();
        wmContentType.setId(id);
        // Only the id is set here; unlike the harm and area controllers, no isValid flag is set
        // before delete.
        wmContentTypeService.delete(wmContentType, staffId);

        return new ResponseData<>();
    }

  /**
   *查询已选择的职业病危害因素对应的推荐警示内容
   */
  @ResponseBody
  @RequestMapping(value = "/getWarnings/{ids}", method = RequestMethod.POST)
  public ResponseData<List<WmContentType>> ajax_getWarnings(@PathVariable  String ids, HttpSession session){
    logger.info("ajax-查询已选择的职业病危害因素对应的推荐警示内容:"+ids);
    ResponseData<List<WmContentType>> data = new  ResponseData<>();
    // A blank ids leaves the result unset and returns an empty ResponseData.
    if(!"".equals(ids) && null != ids){
      StringBuffer warnings =  new StringBuffer();
      String[] id =  ids.split(",");
      // Each id must parse as a long, or Long.valueOf throws NumberFormatException. The buffer
      // check puts a comma before every string except the first appended one, so ids "3,7" whose
      // factors return "a" and "b" yield "a,b". If the first lookup returns an empty string, the
      // buffer stays empty and the next value is appended without a leading comma.
      for(int i=0;i<id.length;i++){
        if("".equals(warnings.toString())){
          String wain = occupationalRiskFactorsService.getWarnings(Long.valueOf(id[i]));
          warnings.append(wain);
        }else{
          String wain = occupationalRiskFactorsService.getWarnings(Long.valueOf(id[i]));
          warnings.append(","+wain);
        }
      }
      // The whole comma-joined string goes to the service in one call, not one call per factor.
      List<WmContentType> list = wmContentTypeService.getWarnings(warnings.toString());
      data.setResult(list);
    }
    return data;
  }

}
