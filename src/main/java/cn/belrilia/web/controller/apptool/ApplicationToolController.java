/*
 * Serves the application-tool pages: plain view-name handlers for the index, warning-sign query
 * and noise-calculator pages, a handler that turns selected risk factors into warning-sign images,
 * and a JSON noise-calculator endpoint. viewWmbaseExample asks the risk-factor service for each
 * factor's warnings and passes the comma-joined result to the content-type service. It then keeps
 * only qualifying entries and gives each one a picture file name. getNoiseCalcu runs
 * NoiseCalcuUtil.check before NoiseCalcuUtil.calcu.
 */
package cn.belrilia.web.controller.apptool;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.modules.common.util.NoiseCalcuUtil;
import cn.belrilia.modules.datacentre.model.apps.NoiseCalcuModel;
import cn.belrilia.modules.health.entity.base.wmbase.WmContentType;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.wmbase.IWmContentTypeService;
import cn.belrilia.util.common.StringUtils;
import cn.belrilia.web.controller.ControllerSupport;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/applicationtool")
public class ApplicationToolController extends ControllerSupport {
    @DubboReference
    private IWmContentTypeService wmContentTypeService;
    @DubboReference
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;

    @RequestMapping(value = "index",method = {RequestMethod.GET})
    public String page_loginIndex(HttpServletRequest request, HttpServletResponse response, Model model) throws Exception {
        return "/apptool/index";
    }

    @RequestMapping(value = "/wmbaseQuery")
    public String wmbaseQuery(){
       return "apptool/wmbaseQuery";
    }

    /**
     * harmIds is a comma-separated id list parsed into Longs. Each id costs one remote getWarnings
     * call, and the results are joined in request order before a single lookup of matching
     * WmContentType rows.
     */
    @Log(title = "推荐警示标识",type = 2)
    @RequestMapping(value = "/getWmbaseExample")
    public String viewWmbaseExample(Model m, String harmIds){
        StringBuffer warnings = new StringBuffer();
        List<Long> harmList = StringUtils.parseToLongList(harmIds, ",");
        for (Long harId : harmList) {
            // The first result is appended bare and later ones with a leading comma, so results
            // "a" then "b" yield "a,b".
            if("".equals(warnings.toString())){
                 String wain = occupationalRiskFactorsService.getWarnings(harId);
                 warnings.append(wain);
            }else{
                String wain = occupationalRiskFactorsService.getWarnings(harId);
                warnings.append(","+wain);
            }
        }
        List<WmContentType> contentList = wmContentTypeService.getWarnings(warnings.toString());
        List<WmContentType> resLis = new ArrayList<>();
        if(contentList!=null && contentList.size()>0){
            // Only entries whose cid equals 0 are kept; all others are skipped.
            Long cid = 0l;
            for(WmContentType con:contentList){
                if(con!=null && con.getCid().equals(cid)){
                    // The picture number is the id minus 111, and only numbers up to 25 get a
                    // picture and enter the result. Id 115 gives 4 and "B04_<content>.png", id 125
                    // gives 14 and "B14_<content>.png", and id 140 gives 29 and is dropped.
                    int picNum = con.getId().intValue()-111;
                    if(picNum<=25){
                        String url = "";
                        // Numbers below 10 get a leading zero so that file names keep two digits.
                        if(picNum<10){
                            url = "B0"+picNum+"_"+con.getContent()+".png";
                            con.setPicUrl(url);
                        }else{
                            url = "B"+picNum+"_"+con.getContent()+".png";
                            con.setPicUrl(url);
                        }
                        resLis.add(con);
                    }
                }
            }
        }
        m.addAttribute("wmList",resLis);
        return "apptool/wmbaseImag";
    }

    /**
     * 噪声计算器
     */
    @RequestMapping("/noisecalcu")
    public String noisecalcu(){
        return "apptool/noisecalcu";
    }

    @ResponseBody
    @RequestMapping(value = "/getNoiseCalcu", method = RequestMethod.GET)
    public ResponseData<NoiseCalcuModel> getNoiseCalcu(NoiseCalcuModel model) {
        ResponseData<NoiseCalcuModel> data=new ResponseData<>();
        String content = NoiseCalcuUtil.check(model);
        if(content!=null) {
            data.setState(ResponseStateEnum.fail);
            data.setContent(content);
            return data;
        }
        NoiseCalcuModel m = NoiseCalcuUtil.calcu(model);
        data.setResult(m);
        return data;
    }
}
