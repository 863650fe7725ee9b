/*
 * Serves the certificate tab of an employee device: a paged grid of a device's certificates and a
 * download route for their attachments, both requiring the device.info.view permission. The grid
 * call stamps the logged-in staff's company id on the grid parameters before the remote service
 * pages the certificates of the given device. The download turns a file id into a stored URL and
 * redirects the browser there.
 */
package cn.belrilia.web.controller.base.device;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceDetailService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpSession;

import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 【员工设备】-【设备证书】
 */
@Controller
@RequestMapping(value = "${adminPath}/device/certificate")
public class DeviceCertificateController extends ControllerSupport {

    @DubboReference
    private ICertificateDeviceDetailService deviceCertificateService;

    /*********************************************************
     * 【员工设备】-【设备证书维护】
     *********************************************************/

    /**
     * 证书-分页
     *
     * @param session  HttpSession
     * @param deviceId 设备ID
     * @param param    JqGridParam
     * @return JqGridData<CertificateDeviceDetail>
     */
    @RequiresPermissions("device.info.view")
    @ResponseBody
    @RequestMapping(value = "listData/{deviceId}")
    public JqGridData<CertificateDeviceDetail> listData(HttpSession session, @PathVariable("deviceId") Long deviceId, JqGridParam param) {
        // The company id comes from the login session, not from the request, and travels on the
        // grid parameters together with the path device id.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);

        PageInfo<CertificateDeviceDetail> list = deviceCertificateService.getCertListByDeviceId(deviceId, param);

        // Wraps the page together with the request parameters into the structure the jqGrid front
        // end reads.
        JqGridData<CertificateDeviceDetail> data = new JqGridData<>(list, param);

        return data;
    }

    /**
     * 下载附件
     *
     * @param id    附件文件ID
     * @param model 渲染对象
     *
     * @return 渲染view
     */
    @RequiresPermissions("device.info.view")
    @RequestMapping(value = "download/{id}", method = RequestMethod.GET)
    public String page_download(@PathVariable("id") Long id, Model model) {
        logger.info("设备证书》附件下载");

        String ossUrl = SysFileUtil.getFileUrlByfid(id);
        // commons-lang3 isEmpty is true for both null and an empty string, so an unknown file id
        // fails with a HealthException instead of producing a bare redirect.
        if (StringUtils.isEmpty(ossUrl)) {
            throw new HealthException("附件丢失");
        }

        // The redirect: prefix makes Spring MVC send a redirect to the file URL rather than render
        // a view.
        return "redirect:" + ossUrl;
    }
}
