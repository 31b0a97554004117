/*
 * Holds two lists of CameraSmallDTO, a main list and an additional one, in a form that Java
 * serialization can write. Both fields start null, and each setter stores the caller's list
 * reference as it is, so a getter returns null until its setter has run.
 */
package com.tellania.mobile.tellania.mvp.model;

import java.io.Serializable;
import java.util.List;

public class CameraListDTO implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 3446159930343609511L;
    private List<CameraSmallDTO> cameraSmallDtoList;
    private List<CameraSmallDTO> additionalCameraSmallDtoList;


    public List<CameraSmallDTO> getCameraSmallDtoList() {
        return cameraSmallDtoList;
    }

    public void setCameraSmallDTOList(final List<CameraSmallDTO> cameraSmallDTOList) {
        this.cameraSmallDtoList = cameraSmallDTOList;

    }

    public List<CameraSmallDTO> getAdditionalCameraSmallDtoList() {
        return additionalCameraSmallDtoList;
    }

    public void setAdditionalCameraSmallDTOList(final List<CameraSmallDTO> additionalCameraSmallDtoList) {
        this.additionalCameraSmallDtoList = additionalCameraSmallDtoList;
    }

}
