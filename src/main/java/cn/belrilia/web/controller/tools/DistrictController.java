/*
 * Serves the area lookups behind province, city, district and street pickers by forwarding each
 * request to a remote area provider over Dubbo. The four path-variable endpoints wrap the
 * provider's list in a ResponseData. The two tree endpoints instead return bare lists and map each
 * AreaModel into a view object. These carry a leaf or parent flag, set from a level below 4, that
 * tells a lazily loaded tree whether a node can be expanded further.
 */
package cn.belrilia.web.controller.tools;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.platform.model.AreaVo2;
import cn.belrilia.modules.platform.model.SysAreaModel;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 省市区选择
 */
@Controller
@RequestMapping("/ajax/district")
public class DistrictController extends ControllerSupport {

    /**
     * Binds only to a provider that publishes ISysAreaProvideService with version 1.0.0.
     */
    @DubboReference(version = "1.0.0")
    ISysAreaProvideService sysAreaProvideService;

    /**
     * 读到所有的省份
     *
     * @return ResponseData<List<AreaModel>>
     */
    @ResponseBody
    @RequestMapping(value = "province", method = RequestMethod.GET)
    public ResponseData<List<AreaModel>> getProvinceList() {
        logger.debug("读取所有的省份");
        ResponseData<List<AreaModel>> result = new ResponseData<>();
        result.setResult(sysAreaProvideService.getAllProvinceList());
        return result;
    }

    /**
     * 根据省获取市
     *
     * @param provinceId 省份编号
     * @return ResponseData<List<AreaModel>>
     */
    @ResponseBody
    @RequestMapping(value = "city/{provinceId}", method = RequestMethod.GET)
    public ResponseData<List<AreaModel>> getCityListById(@PathVariable("provinceId") Long provinceId) throws Exception {
        logger.debug("根据省份获取市 provinceId：{}", provinceId);
        ResponseData<List<AreaModel>> result = new ResponseData<>();
        // With a null id, the ResponseData is returned with its result left unset, and the
        // provider is not called.
        if (provinceId != null) {
            result.setResult(sysAreaProvideService.getCityList(provinceId));
        }
        return result;
    }

    /**
     * 根据市获取区
     *
     * @param cityId 市编号
     * @return ResponseData<List<AreaModel>>
     */
    @ResponseBody
    @RequestMapping(value = "area/{cityId}", method = RequestMethod.GET)
    public ResponseData<List<AreaModel>> getAreaListById(@PathVariable("cityId") Long cityId) throws Exception {
        logger.debug("根据市获取区 cityId：" + cityId);
        ResponseData<List<AreaModel>> result = new ResponseData<>();
        if (cityId != null) {
            result.setResult(sysAreaProvideService.getAreaList(cityId));
        }
        return result;
    }

    /**
     * 根据区获取乡村街道
     *
     * @param areaId 区编号
     * @return ResponseData<List<AreaModel>>
     */
    @ResponseBody
    @RequestMapping(value = "street/{areaId}", method = RequestMethod.GET)
    public ResponseData<List<AreaModel>> getStreetListById(@PathVariable("areaId") Long areaId) throws Exception {
        logger.debug("根据区获取乡村街道 areaId：{}", areaId);
        ResponseData<List<AreaModel>> result = new ResponseData<>();
        if (areaId != null) {
            result.setResult(sysAreaProvideService.getStreetList(areaId));
        }
        return result;
    }


    /**
     * parentId is an optional query parameter: when it is absent, the tree starts from the area of
     * the current company.
     */
    @ResponseBody
    @RequestMapping(value = "getUserAreaData", method = RequestMethod.GET)
    public List<AreaVo2> getUserAreaData(Long parentId) throws Exception {

        // areaId must end up non-null, because the == 0 comparison below unboxes the Long.
        Long areaId = UserUtils.getCurrentCompanyFromDataCenter().getAreaId();
        if (parentId != null) {
            areaId = parentId;
        }
        List<AreaVo2> vo2List = new ArrayList<>();
        // An area id of 0 means the top of the tree, so every province is returned at level 1 and
        // marked expandable, with its id also copied as a string into value.
        if (areaId == 0) {
            List<AreaModel> allProvinceList = sysAreaProvideService.getAllProvinceList();

            for (AreaModel areaModel : allProvinceList) {
                AreaVo2 vo2 = new AreaVo2();
                vo2.setId(areaModel.getId());
                vo2.setLabel(areaModel.getName());
                vo2.setValue("" + areaModel.getId());
                vo2.setLeaf(false);
                vo2.setLevel(1);
                vo2List.add(vo2);
            }
            return vo2List;
        } else {
            List<AreaModel> areaModelList = sysAreaProvideService.getChildByParentId(areaId, "");

            if (CollectionUtils.isNotEmpty(areaModelList)) {
                List<AreaVo2> collect = areaModelList.stream().map(a -> {
                    AreaVo2 areaVo2 = new AreaVo2();
                    areaVo2.setValue("" + a.getId());
                    // The leaf flag follows the level: for example, level 3 gives leaf false and
                    // level 4 gives leaf true, while a null level leaves the level unset and is
                    // treated as a leaf.
                    if (a.getLevel() != null) {
                        areaVo2.setLevel(a.getLevel().byteValue());
                    }
                    if (a.getLevel() != null && a.getLevel().byteValue() < 4) {
                        areaVo2.setLeaf(false);
                    } else {
                        areaVo2.setLeaf(true);
                    }
                    areaVo2.setLabel(a.getName());
                    return areaVo2;
                }).collect(Collectors.toList());
                return collect;
            } else {
                // A null or empty child list from the provider yields an empty list rather than
                // null.
                return Collections.emptyList();
            }
        }
    }


    /**
     * id takes precedence over parentId, which is used only when id is missing, and areaName is
     * passed to the provider unchanged.
     */
    @ResponseBody
    @RequestMapping(value = "getChildByParentId", method = RequestMethod.GET)
    public List<SysAreaModel> getChildByParentId(Long id, Long parentId, String areaName) throws Exception {
        logger.debug("根据parentId 获取子节点  id：{}", id);
        if (id == null && parentId != null) {
            id = parentId;
        }
        List<AreaModel> sysAreaList = sysAreaProvideService.getChildByParentId(id, areaName);

        List<SysAreaModel> sysAreaModels = new ArrayList<>();
        if (CommonUtil.listIsNotEmpty(sysAreaList)) {
            sysAreaList.forEach((en) -> {
                SysAreaModel model = new SysAreaModel();
                // The copied properties are then overridden: the level goes into areaLevel, and
                // the name is taken from the field that matches the level.
                BeanUtils.copyProperties(en, model);

                model.setAreaLevel(en.getLevel());
                // The level must be non-null here, because each comparison unboxes it. Levels 1 to
                // 4 pick the province, city, area or street name, so level 2 uses cityName. Any
                // other level keeps whatever name was copied over.
                if (en.getLevel() == 1) {
                    model.setName(en.getProvinceName());
                } else if (en.getLevel() == 2) {
                    model.setName(en.getCityName());
                } else if (en.getLevel() == 3) {
                    model.setName(en.getAreaName());
                } else if (en.getLevel() == 4) {
                    model.setName(en.getStreetName());
                }

                // Nodes at levels 1 to 3 are flagged as parents so the tree can expand them, while
                // level 4 and above are terminal.
                if (en.getLevel() < 4) {
                    model.setIsParent(true);
                } else {
                    model.setIsParent(false);
                }
                sysAreaModels.add(model);
            });
        }

        // An empty list is returned when the provider returns no children.
        return sysAreaModels;
    }
}
